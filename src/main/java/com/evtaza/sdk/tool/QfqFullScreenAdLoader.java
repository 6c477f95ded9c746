/*
 * Contract for a full-screen video. One load call takes the listener for show, bar click, close,
 * skip and error, and there is no destroy method.
 */
package com.evtaza.sdk.tool;

/**
 * Loads and shows one full-screen video (CSJ: TtFullScreenAdLoader).
 */
public interface QfqFullScreenAdLoader {

    void loadFullScreenAd(FullScreenAdListener listener);

    interface FullScreenAdListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onSkippedVideo();

        void onError(int code, String msg);
    }
}
