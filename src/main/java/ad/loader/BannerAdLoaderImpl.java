/*
 * Loads one express-template banner through the ad SDK, renders it into the caller's container and
 * forwards its callbacks both to the caller's listener and to the reporting methods inherited from
 * AdEventReporter. loadBannerAd checks the SDK ad manager, creates the native loader once, starts
 * a reporting session and continues only for render type 1. loadExpressAd then requests the ad,
 * destroys any previous one, binds the interaction, dislike and download listeners, and renders
 * it. The rendered view reaches the container only on render success, and onAdDestroy releases the
 * current ad.
 */
package ad.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.ads.sdk.SdkManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.evtaza.sdk.tool.QfqBannerAdLoader;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;
import ext.ads.base.core.util.AdViewUtils;

import java.util.List;

/**
 * Banner广告加载器
 */
public class BannerAdLoaderImpl extends AdEventReporter implements QfqBannerAdLoader {


    /**
     * Created on the first load and reused by later loads of this loader.
     */
    public TTAdNative adNative;
    /**
     * The ad currently bound; it is destroyed when a new load replaces it or in onAdDestroy.
     */
    public TTNativeExpressAd expressAd;

    public BannerAdLoaderImpl(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        // Banners pass false, so no loading dialog controller is created.
        super(slot, adInfo, activity, false);
    }

    @Override
    public void loadBannerAd(final ViewGroup container, @NonNull final BannerAdListener callback) {
        // Without the ad manager the load fails at once with code 2200 and no session is created.
        if (SdkManager.getInstance().getCsjAdManager() == null) {
            callback.onError(2200, "banner广告异常");
            return;
        }
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        }
        // A fresh reporting session per load, so reportEvent calls from this load's callbacks are
        // recorded against it.
        adSession = AdInfoFactory.create(slot, 2, getAdInfo());
        // Only render type 1 is supported; any other type reports 2201 after the session has been
        // created.
        if (getAdInfo().getRenderType() == 1) {
            loadExpressAd(container, callback);
        } else {
            callback.onError(2201, "渲染方式异常");
        }
    }


    public final void loadExpressAd(final ViewGroup container, final BannerAdListener callback) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = buildAdSlot(slot, getAdInfo().getAdId());
        //请求Banner模板广告，请求结果在NativeExpressAdListener中返回
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's own code and message are not passed on; the caller always gets 2200.
                callback.onError(2200, "banner广告异常");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callback.onError(2200, "banner广告异常");
                    return;
                }
                // The previous ad is destroyed before the first ad of the new list replaces it;
                // any further entries are ignored.
                if (expressAd != null) {
                    expressAd.destroy();
                }
                expressAd = ads.get(0);
                bindAd(expressAd, container, callback);
                // Listeners are bound before render so that its result reaches onRenderSuccess or
                // onRenderFail.
                expressAd.render();
            }
        });
    }

    public final AdSlot buildAdSlot(QfqAdSlot slot, String codeId) {
        // Requests a single ad, matching the load callback that only uses the first entry, with
        // deep links enabled.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setSupportDeepLink(true);
        // The accepted view size is set only for render type 1, in dp from the slot's px.
        if (getAdInfo().getRenderType() == 1) {
            builder.setExpressViewAcceptedSize(AdViewUtils.px2dp(getActivity(), slot.getAdWidth()),
                    AdViewUtils.px2dp(getActivity(), slot.getAdHeight()));
        }

        return builder.build();
    }


    /**
     * Interaction listeners are attached first, then the dislike callback, both before the ad is
     * rendered.
     */
    private void bindAd(TTNativeExpressAd ad, ViewGroup container, BannerAdListener listener) {
        //设置广告互动监听回调
        bindAdListener(ad, container, listener);
        //设置不喜欢关闭监听
        bindDislike(getActivity(), ad, container, listener);
    }

    @Override
    public void onAdDestroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    public final void bindDislike(Activity activity, TTNativeExpressAd ad, final ViewGroup container, final BannerAdListener listener) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Choosing a dislike reason clears the container and notifies the listener if
                // there is one; cancel and show do nothing.
                container.removeAllViews();
                if (listener != null) {
                    listener.onDislikeClose();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    public final void bindAdListener(TTNativeExpressAd ad, final ViewGroup container, final BannerAdListener listener) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Each callback reports the event first and then notifies the listener, so the
                // record is posted even if the listener throws.
                reportEvent("QFQBannerAd", "onAdClicked", "");
                listener.onAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                reportEvent("QFQBannerAd", "onAdShow", "");
                listener.onAdShow();
                // Runs after the show is reported, so this show's record is unaffected and the
                // next click is reported as valid.
                markAdShown(getAdInfo().getChannel(), 2);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // The render failure message goes into the record's extra, while the caller
                // receives the fixed 2200 error.
                reportEvent("QFQBannerAd", "onRenderFail", msg);
                listener.onError(2200, "banner广告异常");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The view is added only on render success, replacing any earlier banner in the
                // container.
                container.removeAllViews();
                container.addView(view);
            }
        });

        // 仅下载类广告需要监听下载状态
        if (ad.getInteractionType() != 4) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // Download failures, completions and installs are reported with extra
                // "fileName,appName"; byte counts are not sent, and idle, active and paused states
                // do nothing.
                reportEvent("QFQBannerAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                reportEvent("QFQBannerAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportEvent("QFQBannerAd", "onInstalled", String.format("%s,%s", fileName, appName));
            }
        });
    }


}
