/*
 * Loads a banner ad through the com.qq.e UnifiedBannerView and passes its events on. loadBannerAd
 * first checks that a platform value exists for "gdt". It then builds an ad session of type 2 and
 * calls showBanner. showBanner replaces any earlier banner view, attaches a new one to the
 * container at a 6.4:1 size and starts the load. SDK callbacks send events to the session and to
 * the caller's BannerAdListener, and onAdDestroy releases the current view.
 */
package ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import sdk.kit.core.base.util.AdConfigUtil;
import sdk.support.core.main.util.StringUtils;
import com.evtaza.sdk.tool.QfqBannerAdLoader;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

/**
 * 广点通Banner广告加载器
 */

public class BannerAdLoader extends AdEventReporter implements QfqBannerAdLoader {
    /**
     * Holds the current banner view so that a repeated showBanner or onAdDestroy can destroy it.
     */
    public UnifiedBannerView bannerView;
    public String platform;

    public BannerAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, false);

    }

    /**
     * 统一加载banner广告
     */
    @Override
    public void loadBannerAd(final ViewGroup container, final BannerAdListener listener) {
        // An empty platform value stops the load with error 3000 before any session or view is
        // created, so no ad callback can fire afterwards.
        platform = AdConfigUtil.getPlatform("gdt");
        if (StringUtils.isEmpty(platform)) {
            listener.onError(3000,
                    "广告平台出错");
            return;
        }
        // The session must exist before showBanner runs, because the exposure and click callbacks
        // send their events through it.
        adSession = AdInfoFactory.create(slot, 2,
                getAdInfo());
        showBanner(container, listener);
    }

    public final ViewGroup.LayoutParams createLayoutParams(ViewGroup container) {
        // The width is read at call time, so a container that has not been laid out yet gives
        // height round(0 / 6.4) = 0. Example: a width of 1080 gives 1080 / 6.4 = 168.75, which
        // rounds to 169.
        int width = container.getWidth();
        // 按 6.4:1 的宽高比计算高度
        int height = Math.round(width / 6.4f);
        return new ViewGroup.LayoutParams(width, height);

    }

    public final void showBanner(final ViewGroup container, final BannerAdListener listener) {
        // On a second call the old view is removed and destroyed first, so the container holds
        // only one banner from this loader.
        if (bannerView != null) {
            container.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(getActivity(), getAdInfo().getAdId(),
                new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        // Failures go to the internal report with the SDK code and message joined
                        // together, while the listener always gets the fixed code 3200.
                        reportEvent("QFQBannerAd", "onError", error
                                .getErrorCode() + error.getErrorMsg());
                        listener.onError(3200, "banner广告异常");
                    }

                    @Override
                    public void onADReceive() {

                    }

                    @Override
                    public void onADExposure() {
                        // Exposure sends the session show event and also records the show under
                        // the ad's channel with type 2, the same type used to create the session.
                        adSession.newEvent().setSource("QFQBannerAd").setEventName("onAdShow").send();
                        listener.onAdShow();
                        markAdShown(getAdInfo().getChannel(), 2);
                    }

                    @Override
                    public void onADClosed() {

                    }

                    @Override
                    public void onADClicked() {
                        adSession.newEvent().setSource("QFQBannerAd").setEventName("onAdClicked").send();
                        listener.onAdClicked();

                    }

                    @Override
                    public void onADLeftApplication() {

                    }

                    @Override
                    public void onADOpenOverlay() {

                    }

                    @Override
                    public void onADCloseOverlay() {

                    }
                });
        // The view is attached with the computed size, and then loadAD starts the request; the
        // results arrive only through the listener above.
        container.addView(bannerView, createLayoutParams(container));
        bannerView.loadAD();
    }


    @Override
    public void onAdDestroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }
}
