/*
 * Hands out loading-spinner controllers through one eagerly created instance, and makes a new
 * controller on every call. Each controller keeps its own dialog, so show and dismiss must go to
 * the same controller. Both methods move onto the activity's UI thread, the only place the dialog
 * field is read or written.
 */
package sdk.dialog.core.base;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * Makes the loading indicator that covers a screen while its video ad loads.
 */
public class AdSdkManager {

    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * null for a null activity.
     */
    public LoadingDialog createController(Activity activity) {
        return activity == null ? null : new LoadingDialog(activity);
    }

    /**
     * A non-cancelable spinner over the activity; show and dismiss may come from any thread.
     */
    public static class LoadingDialog {
        private final Activity activity;
        private Dialog dialog;

        LoadingDialog(Activity activity) {
            this.activity = activity;
        }

        public void show() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Skips an activity that is finishing, and skips a second show while a dialog
                    // is already up, so repeated calls never stack dialogs.
                    if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
                        return;
                    }
                    dialog = new Dialog(activity);
                    dialog.setCancelable(false);
                    dialog.setContentView(new ProgressBar(activity));
                    if (dialog.getWindow() != null) {
                        // The transparent window background leaves only the spinner visible over
                        // the screen.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.show();
                }
            });
        }

        public void dismiss() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Cleared even when nothing was showing, so the next show always builds a
                    // fresh dialog.
                    dialog = null;
                }
            });
        }
    }
}
