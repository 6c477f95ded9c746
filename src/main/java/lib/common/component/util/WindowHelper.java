/*
 * Makes the activity window lay its content out beneath the status bar and paint the bar itself in
 * the given colour.
 */
package lib.common.component.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class WindowHelper {

    /**
     * Before super.onCreate: content drawn under a status bar of the given colour (0: transparent).
     */
    public static void applyWindowFlags(Activity activity, int statusBarColor) {
        Window window = activity.getWindow();
        // Translucent status has to be cleared, or the system tints the bar itself.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        // LAYOUT_FULLSCREEN lets content extend under the bar; LAYOUT_STABLE keeps the insets the
        // same when bars show or hide.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
