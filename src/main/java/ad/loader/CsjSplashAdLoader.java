/*
 * Requests a full-screen splash ad from the TTAdNative SDK into a caller-supplied container. The
 * request fails with code 2100 and sends nothing when the SDK ad manager is missing or the
 * container is not visible. Otherwise it asks for one ad with a 5000 ms timeout and hands a
 * CsjSplashAdListener the loader, container and listener. adShown is set by
 * SplashInteractionListener so that onAdShow reaches the caller only once for each loader.
 */
package ad.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evtaza.sdk.tool.QfqSplashAdLoader;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import app.ads.sdk.SdkManager;

public class CsjSplashAdLoader extends AdEventReporter implements QfqSplashAdLoader {

    public TTAdNative adNative;
    public boolean adShown = false;

    @Override
    public void loadSplashAd(final ViewGroup container, final @NonNull SplashAdListener listener) {
        // The session is opened before the checks, so a rejected request still replaces adSession.
        adSession = AdInfoFactory.create(slot, 1, getAdInfo());
        if (SdkManager.getInstance().getCsjAdManager() == null) {
            reportEvent("QFQSplashAd", "onError", "qfq尚未初始化");
            listener.onError(2100, "启动图异常", getTag());
            return;
        } else if (container.getVisibility() != View.VISIBLE) {
            reportEvent("QFQSplashAd", "onError", "容器view不可见");
            listener.onError(2100, "启动图容器必须可见", getTag());
            return;
        }
        if (adNative == null) adNative = TTAdSdk.getAdManager().createAdNative(getActivity());
        reportEvent("QFQSplashAd", "OnAdRequest", "");
        // The third argument is the load timeout in milliseconds. When it runs out, the listener's
        // onTimeout is called.
        adNative.loadSplashAd(buildAdSlot(slot, getAdInfo().getAdId()), new CsjSplashAdListener(this, container, listener), 5000);
    }

    /**
     * The sizes are fixed at 1080 x 1920 and orientation 1, whatever the device screen is; only
     * the code id and user id change per request.
     */
    public final AdSlot buildAdSlot(QfqAdSlot slot, String codeId) {
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080f, 1920f)
                .setMediaExtra("media_extra")
                .setSupportDeepLink(true)
                .setOrientation(1)
                .setUserID(slot.getUserId())//用户id
                .build();
    }


    public CsjSplashAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, String tag, Activity activity) {
        super(slot, adInfo, tag, activity, false);
    }
}
