/*
 * Builds GradientDrawables from color lists. The two short overloads always run top to bottom with
 * no corner radius, and the third lets the caller set both.
 */
package lib.core.clean.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class GradientHelper {

    public static GradientDrawable createGradient(int[] colors) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    public static GradientDrawable createGradient(String[] colors) {
        int[] parsed = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so one bad
            // entry fails the whole call.
            parsed[i] = Color.parseColor(colors[i]);
        }
        return createGradient(parsed);
    }

    public static GradientDrawable createGradient(float cornerRadiusPx, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadius(cornerRadiusPx);
        return drawable;
    }
}
