/*
 * Contract for loading one banner into a caller's container and releasing it with onAdDestroy. The
 * listener reports error, show, click and dislike close.
 */
package com.evtaza.sdk.tool;

import android.view.ViewGroup;

/**
 * Loads one banner into a container (CSJ: BannerAdLoaderImpl, GDT: BannerAdLoader).
 */
public interface QfqBannerAdLoader {

    void loadBannerAd(ViewGroup container, BannerAdListener listener);

    void onAdDestroy();

    interface BannerAdListener {
        void onError(int code, String msg);

        void onAdShow();

        void onAdClicked();

        void onDislikeClose();
    }
}
