/*
 * Plain stand-in for TTRewardVideoAd of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. No video is played.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in never fires it. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Later on the main looper, one message each, in this order: onAdShow(), onVideoComplete(),
     * onRewardVerify(true, 1, "coin", 0, ""), onAdClose() (the user closes the finished video).
     * A code id starting with "videoerror" answers onVideoError() only; one starting with
     * "noreward" answers onRewardVerify(false, 0, "", 0, "") in place of the valid reward.
     */
    public void showRewardVideoAd(Activity activity) {
        // The activity argument is ignored here, unlike the real SDK, which launches its reward
        // video activity from it.
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        if (TTAdNative.idStartsWith(slot, "videoerror")) {
            TTAdNative.post(new Runnable() {
                @Override
                public void run() {
                    l.onVideoError();
                }
            });
            return;
        }
        final boolean rewarded = !TTAdNative.idStartsWith(slot, "noreward");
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
                if (rewarded) {
                    l.onRewardVerify(true, 1, "coin", 0, "");
                } else {
                    l.onRewardVerify(false, 0, "", 0, "");
                }
            }
        });
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                l.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
