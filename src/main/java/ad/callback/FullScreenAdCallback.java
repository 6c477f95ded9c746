/*
 * Receives the outcome of a full-screen video load: the loaded ad, or an error code with its
 * message.
 */
package ad.callback;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * The answer of one full-screen video load.
 */
public interface FullScreenAdCallback {
    void onAdLoad(TTFullScreenVideoAd ad);

    void onError(int code, String msg);
}
