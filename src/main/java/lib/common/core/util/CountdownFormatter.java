/*
 * Formats a count of seconds as hours, minutes and seconds. getInstance ignores its context and
 * returns one shared, stateless instance.
 */
package lib.common.core.util;

import android.content.Context;

import java.util.Locale;

/**
 * Seconds as "HH:mm:ss", zero-padded; the hours may pass 24.
 */
public class CountdownFormatter {

    private static final CountdownFormatter INSTANCE = new CountdownFormatter();

    public static CountdownFormatter getInstance(Context context) {
        return INSTANCE;
    }

    public String format(int seconds) {
        // Negative input clamps to 0. Example: 90061 gives 90061 / 3600 = 25 hours, 1501 % 60 = 1
        // minute and 1 second, so "25:01:01". Locale.US keeps the digits ASCII.
        int s = Math.max(0, seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
