/*
 * Receives splash load results from the ad SDK for a CsjSplashAdLoader and passes them to the
 * caller's SplashAdListener. On success it puts the splash view into the container and may attach
 * a skip control. Download and interaction events go to SplashDownloadListener and
 * SplashInteractionListener, which reach back through the public loader, container and listener
 * fields. Errors and timeouts are reported through the loader before the listener is told.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.evtaza.sdk.tool.QfqSplashAdLoader;

import app.reward.ad.SplashSkipManager;
import sdk.kit.core.base.util.AdConfigUtil;

public class CsjSplashAdListener implements TTAdNative.SplashAdListener {

    public final CsjSplashAdLoader loader;
    public final ViewGroup container;
    public final QfqSplashAdLoader.SplashAdListener listener;

    public CsjSplashAdListener(CsjSplashAdLoader loader, ViewGroup container, QfqSplashAdLoader.SplashAdListener listener) {
        this.loader = loader;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // A null ad counts as a failure and gets code 2100.
        if (ad == null) {
            loader.reportEvent("QFQSplashAd", "onError", "广告为空");
            listener.onError(2100, "启动图异常", loader.getTag());
            return;
        }
        // Old views are cleared so the splash view is the only child of the container.
        container.removeAllViews();
        View splashView = ad.getSplashView();
        container.addView(splashView);
        // A priority above zero for this ad code under "csj" turns on the skip control, and that
        // value is passed on as the skip type.
        int skipType = AdConfigUtil.getPriority(loader.slot.getAdCode(), "csj");
        if (skipType > 0) SplashSkipManager.getInstance().attachSkip(splashView, skipType, new SplashSkipListener(this));
        ad.setDownloadListener(new SplashDownloadListener(this));
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    @Override
    public void onError(int code, String message) {
        loader.reportEvent("QFQSplashAd", "onError", message);
        // When there is a container, the error is delivered later on its UI thread by
        // SplashErrorRunnable. Otherwise it is called at once on the SDK's callback thread.
        if (container != null) container.post(new SplashErrorRunnable(this, message));
        else listener.onError(2100, message, loader.getTag());
    }

    @Override public void onTimeout() {
        loader.reportEvent("QFQSplashAd", "onError", "csj启动图广告加载超时");
        listener.onTimeout();
    }


}
