/*
 * One show method per ad format, each given an activity and an ad code, plus the container to fill
 * for inline formats; results come back through the nested listener types.
 */
package app.core.service;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Showing ads, as the app's modules ask for them.
 */
public interface AdDisplayService {

    void showRewardAd(Activity activity, int adType, String adCode, RewardResultListener listener);

    void showFeedAd(Activity activity, ViewGroup container, int size, String adCode, AdEventListener listener);

    void showSplashAd(Activity activity, ViewGroup container, String adCode, SplashListener listener);

    void showNativeAd(Activity activity, ViewGroup container, String adCode, AdEventListener listener);

    /**
     * Same inputs as showNativeAd but no listener, so the caller gets no error or show events.
     */
    void showNativeAdQuietly(Activity activity, ViewGroup container, String adCode);

    void showInteractionAd(Activity activity, int size, String adCode, InteractionListener listener);

    interface RewardResultListener {
        void onFinish(boolean isRewardSuccess);
    }

    interface AdEventListener {
        void onAdError(int code, String message);

        void onAdShow();
    }

    interface InteractionListener {
        void onAdShow();

        void onFinish();
    }

    /**
     * Adds nothing to the splash package's SplashListener, so the same finish codes and onAdShow
     * apply.
     */
    interface SplashListener extends app.core.component.splash.SplashListener {
    }
}
