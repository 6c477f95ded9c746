/*
 * Contract for a splash ad whose listener reports click, show, skip, timeout and error. An error's
 * backup channel is the value that createBackupSplashAdLoader in QfqAdSdk.AdManager accepts.
 */
package com.evtaza.sdk.tool;

import android.view.ViewGroup;

/**
 * Loads a splash ad into a visible container (CSJ: CsjSplashAdLoader).
 */
public interface QfqSplashAdLoader {

    void loadSplashAd(ViewGroup container, SplashAdListener listener);

    interface SplashAdListener {
        void onAdClicked();

        void onAdShow();

        void onSkip();

        void onTimeout();

        /**
         * backupChannel: the channel to try next for the same ad code, or null.
         */
        void onError(int code, String msg, String backupChannel);
    }
}
