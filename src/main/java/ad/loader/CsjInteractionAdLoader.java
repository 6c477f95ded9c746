/*
 * Loads an interstitial express ad through the TTAdNative SDK and passes its callbacks on to a
 * QfqInteractionAdLoader.InteractionAdListener. loadInteractionAd creates the native loader, opens
 * an ad session and goes on only when the ad info's render type is 1. loadExpressAd then asks for
 * one ad, using a slot sized by buildAdSlot. The first ad returned is kept in expressAd,
 * bindInteractionListener attaches its callbacks and render() is started; the shown code calls
 * showInteractionExpressAd only from onRenderSuccess. expressAd is shared by the load callback,
 * the interaction callbacks and onAdDestroy.
 */
package ad.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evtaza.sdk.tool.QfqInteractionAdLoader;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import ext.ads.base.core.util.AdViewUtils;

import java.util.List;

public class CsjInteractionAdLoader extends AdEventReporter implements QfqInteractionAdLoader {

    public TTAdNative adNative;
    public TTNativeExpressAd expressAd;

    public CsjInteractionAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);
    }

    @Override
    public void loadInteractionAd(ViewGroup container, final @NonNull QfqInteractionAdLoader.InteractionAdListener listener) {
        // adNative is created on the first load and reused on later loads by the same loader.
        if (adNative == null) adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        // A new session is opened on every call, before the render-type check, so even a rejected
        // load replaces adSession.
        adSession = AdInfoFactory.create(slot, 3, getAdInfo());
        // Any render type other than 1 fails at once with code 2301 and sends no ad request.
        if (getAdInfo().getRenderType() == 1) {
            loadExpressAd(listener);
        } else listener.onError(2301, "渲染方式异常");
    }

    public final AdSlot buildAdSlot(QfqAdSlot slot, String codeId) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true);
        // The width is the screen width less 20dp on each side, turned back into dp; e.g. a 1080px
        // screen at density 3 gives a 60px margin, 960px, then 320dp.
        int screenWidth = AdViewUtils.getScreenWidth(getActivity());
        int margin = AdViewUtils.dp2px(getActivity(), 20f);
        int width = screenWidth - (margin * 2);
        width = AdViewUtils.px2dp(getActivity(), width);
        // Type 1 asks for a square view, e.g. 320 x 320.
        if (slot.getInteractionType() == 1) {
            builder.setExpressViewAcceptedSize(width, width);
        } else if (slot.getInteractionType() == 2) {
            // The integer division runs first, so 320 gives 160 * 3 = 480 and an odd width loses
            // its remainder: 321 also gives 480.
            int height = width / 2 * 3;
            builder.setExpressViewAcceptedSize(width, height);
        } else if (slot.getInteractionType() == 3) {
            // With width 320 this gives 320 / 3 = 106, then 212. Any interaction type other than
            // 1, 2 or 3 leaves the express view size unset.
            int height = width / 3 * 2;
            builder.setExpressViewAcceptedSize(width, height);
        }
        return builder.build();
    }

    @Override
    public void onAdDestroy() {
        // destroy is called only when a load has stored an ad.
        if (expressAd != null) expressAd.destroy();
    }

    /**
     * Callbacks here use the expressAd field, not the ad parameter; loadExpressAd passes the field
     * itself, so both are the same object.
     */
    public final void bindInteractionListener(TTNativeExpressAd ad, final InteractionAdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportEvent("QFQInteractionAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent("QFQInteractionAd", "onAdShow", "");
                listener.onAdShow();
            }

            @Override
            public void onRenderFail(View view, String message, int type) {
                // The SDK's render failure message goes only to the report; the listener always
                // gets the fixed code 2300.
                reportEvent("QFQInteractionAd", "onRenderFail", message);
                listener.onError(2300, "填充成功，展示失败");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Showing waits for a successful render, so an ad that fails to render is never
                // shown.
                expressAd.showInteractionExpressAd(getActivity());
            }

            @Override
            public void onAdDismiss() {
                // The ad is released as soon as it is dismissed, before the listener hears of it.
                if (expressAd != null) expressAd.destroy();
                listener.onDismiss();
            }
        });
        // 4: download type ad
        if (ad.getInteractionType() == 4) {
            // Active, paused and idle download states are ignored. Failure, completion and install
            // are reported as "fileName,appName".
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    reportEvent("QFQInteractionAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    reportEvent("QFQInteractionAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    reportEvent("QFQInteractionAd", "onInstalled", String.format("%s,%s", fileName, appName));
                }

                @Override
                public void onIdle() {
                }
            });
        }
    }

    public final void loadExpressAd(final InteractionAdListener listener) {
        // The slot's code id is the ad id from the ad info. Any SDK error code and message are
        // dropped, and the listener always gets 2300.
        adNative.loadInteractionExpressAd(buildAdSlot(slot, getAdInfo().getAdId()), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                listener.onError(2300, "插屏广告异常");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is handled the same way as a load error.
                if (ads == null || ads.size() == 0) {
                    listener.onError(2300, "插屏广告异常");
                    return;
                }
                // Only the first ad is used, which matches the single ad requested with
                // setAdCount(1).
                expressAd = ads.get(0);
                bindInteractionListener(expressAd, listener);
                // The listener is bound before render() so that the render callbacks, which
                // trigger the show, reach it.
                expressAd.render();
            }
        });
    }
}
