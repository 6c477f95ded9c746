/*
 * Shows short toasts with the application context: directly on the main thread, by posting to it
 * from any other.
 */
package app.common.ui.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Shows a short toast, from any thread.
     */
    public static void show(final Context context, final CharSequence text) {
        // Taken up front, so the toast does not hold the caller's context and still shows after
        // that screen is gone; a null context throws here.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            return;
        }
        // From other threads the toast is queued, so it appears later and the call returns at
        // once.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
