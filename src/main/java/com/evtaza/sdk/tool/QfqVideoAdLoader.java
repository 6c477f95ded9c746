/*
 * Contract for a reward video. One load call takes the listener for show, bar click, close, reward
 * verify, skip, app download and install, and error. An error names the failed and backup channels
 * that createBackupVideoAdLoader in QfqAdSdk.AdManager takes.
 */
package com.evtaza.sdk.tool;

/**
 * Loads and shows one reward video (CSJ: CsjVideoAdLoader).
 */
public interface QfqVideoAdLoader {

    void loadVideoAd(VideoAdListener listener);

    interface VideoAdListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onRewardVerify();

        void onSkippedVideo();

        /**
         * errChannel: the channel that failed; backupChannel: the channel to try next, or null.
         */
        void onError(int code, String msg, String errChannel, String backupChannel);

        void onDownloadFinished();

        void onDownloadFailed(int code, String msg);

        void onInstalled();
    }
}
