/*
 * Passed to AdCacheManager.loadAd; receives either the loaded ad or the error code and message.
 */
package ext.ads.base.core.callback;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * The answer of one reward-video load.
 */
public interface VideoLoadCallback {
    void onLoaded(TTRewardVideoAd ad);

    void onError(int code, String message);
}
