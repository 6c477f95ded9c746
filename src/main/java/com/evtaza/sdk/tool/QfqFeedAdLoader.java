/*
 * Contract for loading one feed ad into a container, with error, click and show callbacks;
 * onAdDestroy releases it.
 */
package com.evtaza.sdk.tool;

import android.view.ViewGroup;

/**
 * Loads one feed ad into a container (CSJ: TtFeedAdLoader, GDT: FeedAdLoader).
 */
public interface QfqFeedAdLoader {

    void loadFeedAd(ViewGroup container, FeedAdListener listener);

    void onAdDestroy();

    interface FeedAdListener {
        void onError(int code, String msg);

        void onAdClicked();

        void onAdShow();
    }
}
