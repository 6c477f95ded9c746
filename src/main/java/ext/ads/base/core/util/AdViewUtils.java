/*
 * Stateless helpers that read the context's current display metrics on every call, so results
 * follow a changed density or orientation.
 */
package ext.ads.base.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/px conversions for ad views.
 */
public class AdViewUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.75, 16 dp gives 44 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * A slot width in px as the dp width that express ads take.
     */
    public static float convertWidth(Context context, int widthPx) {
        // Unlike px2dp, it keeps the fraction: 1080 px at density 2.75 gives 392.73, where px2dp
        // gives 393.
        return widthPx / context.getResources().getDisplayMetrics().density;
    }

    /**
     * "width*height" in px, e.g. "1080*2340".
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
