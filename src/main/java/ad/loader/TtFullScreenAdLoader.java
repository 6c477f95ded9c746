/*
 * Shows one full-screen video ad, taking it from AdCacheManager when one is cached and otherwise
 * asking that manager to load one first. While the ad loads, adController is shown, and it is
 * dismissed on error, skip, show or close. showAd attaches the interaction callbacks and then
 * shows the ad on the UI thread. After the ad is closed, another cacheAd request is made with no
 * callback. Type 5 is used for both adSession and markAdShown, and every failure reaches the
 * caller as code 5200.
 */
package ad.loader;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.evtaza.sdk.tool.QfqFullScreenAdLoader;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import ad.callback.FullScreenAdCallback;
import app.reward.ad.RewardAdManager;
import app.ads.sdk.SdkManager;
import ext.ads.base.core.util.AdCacheManager;

public class TtFullScreenAdLoader extends AdEventReporter implements QfqFullScreenAdLoader {
    /**
     * Set either from the cache or from the load callback, and showAd needs it to be non-null.
     */
    public TTFullScreenVideoAd fullScreenAd;

    public TtFullScreenAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, Activity activity) {
        super(slot, adInfo, activity, true);
    }

    @Override
    public void loadFullScreenAd(@NonNull FullScreenAdListener listener) {
        if (SdkManager.getInstance().getCsjAdManager() == null) {
            listener.onError(5200, "全屏广告异常");
            return;
        }
        adSession = AdInfoFactory.create(slot, 5, getAdInfo());
        // If a cached ad is found, it is shown at once without showing adController.
        fullScreenAd = AdCacheManager.getInstance().getCachedAd(getAdInfo());
        if (fullScreenAd != null) {
            showAd(listener);
        } else {
            if (adController != null) {
                adController.show();
            }
            // If the load fails, the SDK's code and message are dropped; the caller gets 5200 with
            // a fixed message.
            AdCacheManager.getInstance().cacheAd(slot, getAdInfo(), 5, new FullScreenAdCallback() {
                @Override
                public void onError(int code, String msg) {
                    if (adController != null) {
                        adController.dismiss();
                    }
                    reportEvent("QFQFullScreenVideoAd", "onError", "全屏广告异常");
                    listener.onError(5200, "全屏广告异常");
                }

                @Override
                public void onAdLoad(TTFullScreenVideoAd ad) {
                    fullScreenAd = ad;
                    showAd(listener);
                }
            });
        }
    }

    /**
     * Callers must set fullScreenAd first. The interaction listener is attached before the show
     * call, so the show callback is not missed.
     */
    public final void showAd(@NonNull FullScreenAdListener listener) {
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onSkippedVideo() {
                if (adController != null) {
                    adController.dismiss();
                }
                reportEvent("QFQFullScreenVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }

            @Override
            public void onVideoComplete() {
                reportEvent("QFQFullScreenVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onAdShow() {
                reportEvent("QFQFullScreenVideoAd", "onAdShow", "");
                listener.onAdShow();
                if (adController != null) {
                    adController.dismiss();
                }
                markAdShown(getAdInfo().getChannel(), 5);
            }

            @Override
            public void onAdVideoBarClick() {
                reportEvent("QFQFullScreenVideoAd", "onAdVideoBarClick", "");
                // A click on the video bar also calls reportReward with 0 before the caller's
                // listener is notified.
                RewardAdManager.getInstance().reportReward(0);
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                if (adController != null) {
                    adController.dismiss();
                }
                reportEvent("QFQFullScreenVideoAd", "onAdClose", "");
                listener.onAdClose();
                // Starts another load of a type 5 ad once this one closes. Because the callback is
                // null, nothing is told whether it succeeds.
                AdCacheManager.getInstance().cacheAd(slot, getAdInfo(), 5, null);
            }
        });
        // The show call is posted to the UI thread, because showAd may run on whatever thread
        // delivers the load callback.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fullScreenAd.showFullScreenVideoAd(getActivity());
            }
        });
    }
}
