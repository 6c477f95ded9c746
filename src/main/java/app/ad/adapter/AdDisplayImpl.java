/*
 * Serves the app's ad display service by passing each request to QfqAdLoaderUtil and turning
 * loader callbacks into the service's own listener calls. Reward results are relayed as they
 * arrive. Feed and native ads use a FeedAdListenerAdapter subclass, so only errors and shows reach
 * the caller. Interaction ads map both dismissal and error to one finish call. Each wrapped
 * callback checks for a null caller listener and drops the event if there is none, while splash
 * ads get the caller's listener unchanged.
 */
package app.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.evtaza.sdk.tool.QfqInteractionAdLoader;

import app.ad.listener.FeedAdListenerAdapter;

import app.core.service.AdDisplayService;

import vip.qfq.component.ad.QfqAdLoaderUtil;

public class AdDisplayImpl implements AdDisplayService {
    @Override
    public void showRewardAd(Activity activity, int adType, String adCode, final RewardResultListener rewardListener) {
        // The loader reports one boolean outcome, which is relayed as onFinish; with a null
        // listener the outcome is dropped.
        QfqAdLoaderUtil.loadRewardAd(activity, adType, adCode, isRewardSuccess -> {
            if (rewardListener != null) {
                rewardListener.onFinish(isRewardSuccess);
            }
        });
    }

    @Override
    public void showFeedAd(Activity activity, ViewGroup container, int size, String adCode, final AdEventListener adEventListener) {
        // Feed ads use the longer overload with size and a fixed 0, while showNativeAd below uses
        // the overload without these arguments.
        QfqAdLoaderUtil.loadFeedAd(activity, container, size, 0, adCode, new FeedAdListenerAdapter() {
            @Override
            public void onError(int code, String message) {
                // These super calls reach FeedAdListenerAdapter's empty defaults, so only the
                // forwarding below has any effect.
                super.onError(code, message);
                if (adEventListener != null) {
                    adEventListener.onAdError(code, message);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                if (adEventListener != null) {
                    adEventListener.onAdShow();
                }
            }
        });
    }

    @Override
    public void showSplashAd(Activity activity, ViewGroup container, String adCode, SplashListener splashListener) {
        QfqAdLoaderUtil.loadSplashAd(activity, container, adCode, splashListener);
    }

    @Override
    public void showNativeAd(Activity activity, ViewGroup container, String adCode, final AdEventListener adEventListener) {
        QfqAdLoaderUtil.loadFeedAd(activity, container, adCode, new FeedAdListenerAdapter() {
            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                if (adEventListener != null) {
                    adEventListener.onAdError(code, message);
                }
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                if (adEventListener != null) {
                    adEventListener.onAdShow();
                }
            }
        });
    }

    @Override
    public void showNativeAdQuietly(Activity activity, ViewGroup container, String adCode) {
        // The null listener depends on the null checks in showNativeAd's callbacks, so the ad
        // loads and shows with every event discarded.
        showNativeAd(activity, container, adCode, null);
    }

    @Override
    public void showInteractionAd(Activity activity, int size, String adCode, final InteractionListener interactionListener) {
        QfqAdLoaderUtil.showInteractionAd(activity, size, adCode, false, new QfqInteractionAdLoader.InteractionAdListener() {
            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            // Clicks are not forwarded; InteractionListener only hears about shows and the end of
            // the ad.
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onDismiss() {
                if (interactionListener != null) {
                    interactionListener.onFinish();
                }
            }

            // An error ends the same way as a dismissal, so the caller cannot tell a failed ad
            // from a closed one.
            @Override
            public void onError(int code, String message) {
                if (interactionListener != null) {
                    interactionListener.onFinish();
                }
            }
        });
    }
}
