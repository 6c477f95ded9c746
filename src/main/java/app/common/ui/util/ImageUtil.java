/*
 * Passes a tab icon URL to ImageLoader.preload, which downloads it into the shared memory cache on
 * its worker thread.
 */
package app.common.ui.util;

import android.content.Context;

import ad.util.ImageLoader;

public class ImageUtil {

    /**
     * Fetches a tab icon ahead of its first show.
     */
    public static void preloadImage(Context context, String url, boolean large) {
        ImageLoader.preload(url);
    }
}
