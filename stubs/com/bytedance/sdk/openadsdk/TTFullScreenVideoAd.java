/*
 * Plain stand-in for TTFullScreenVideoAd of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. No video is played.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Later on the main looper, one message each, in this order: onAdShow(), onVideoComplete(),
     * onAdClose() (the user closes the finished video).
     */
    public void showFullScreenVideoAd(Activity activity) {
        // The activity argument is ignored here. The real SDK starts its own full-screen video
        // activity from it.
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) return;
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
            }
        });
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                l.onVideoComplete();
            }
        });
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                l.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
