/*
 * Wraps click listeners so that one app-wide debounce decides whether each action runs. Every
 * listener shares lastClickTime and clicked through the synchronized accept check. Each click is
 * reported to the auto-track helper whether or not its action ran.
 */
package kit.base.common.util;

import android.os.SystemClock;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Click binding with one debounce for the whole app: a click less than MIN_INTERVAL_MS after the
 * previous accepted click, on any view, is dropped, so a double tap cannot open two screens.
 */
public class ClickUtil {
    public static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime;
    /**
     * Stays false until the first accepted click, so the first click passes even while
     * lastClickTime is still 0.
     */
    private static boolean clicked;

    public static void bindClick(View view, Runnable action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(v -> {
            if (accept()) {
                action.run();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private static synchronized boolean accept() {
        long now = SystemClock.elapsedRealtime();
        // Example: a click accepted at 1000 ms and the next at 1400 gives 400 < 500, so it is
        // dropped without moving lastClickTime, and a click at 1500 is accepted. elapsedRealtime
        // does not jump when the wall clock is changed.
        if (clicked && now - lastClickTime < MIN_INTERVAL_MS) {
            return false;
        }
        clicked = true;
        lastClickTime = now;
        return true;
    }
}
