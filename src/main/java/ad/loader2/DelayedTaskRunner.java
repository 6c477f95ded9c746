/*
 * Wraps one Handler bound to the main looper; each postDelayed queues the task there, so it runs
 * once after delayMillis on the main thread, whichever thread made the call.
 */
package ad.loader2;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task once after a delay, on the main thread.
 */
public class DelayedTaskRunner {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }
}
