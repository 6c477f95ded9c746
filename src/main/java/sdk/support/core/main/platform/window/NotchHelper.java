/*
 * Answers notch and status bar sizes for a window. Notch queries go through getCutout, which
 * returns null below Android P, for a null window, or before the decor view is attached and has
 * insets. In all those cases isNotch is false and the notch height is 0.
 */
package sdk.support.core.main.platform.window;

import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * The display cutout and the status bar of a window.
 */
public class NotchHelper {

    private static final NotchHelper INSTANCE = new NotchHelper();

    public static NotchHelper getInstance() {
        return INSTANCE;
    }

    public boolean isNotch(Window window) {
        return getCutout(window) != null;
    }

    /**
     * The cutout's height at the top in px, 0 without one.
     */
    public int getNotchHeight(Window window) {
        DisplayCutout cutout = getCutout(window);
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    /**
     * The status bar's height in px, 0 when unknown.
     */
    public int getStatusHeight(Window window) {
        // A null window falls back to the system resources.
        Resources res = window == null ? Resources.getSystem() : window.getContext().getResources();
        // Looks up the framework's status_bar_height dimension by name. getIdentifier returns 0
        // when the name is missing, and that case yields 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private DisplayCutout getCutout(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decor = window.getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
