/*
 * Contract for an interstitial. Load takes an optional container and a listener for show, click,
 * dismiss and error; onAdDestroy releases it.
 */
package com.evtaza.sdk.tool;

import android.view.ViewGroup;

/**
 * Loads and shows one interstitial (CSJ: CsjInteractionAdLoader); the container may be null.
 */
public interface QfqInteractionAdLoader {

    void loadInteractionAd(ViewGroup container, InteractionAdListener listener);

    void onAdDestroy();

    interface InteractionAdListener {
        void onAdShow();

        void onAdClicked();

        void onDismiss();

        void onError(int code, String msg);
    }
}
