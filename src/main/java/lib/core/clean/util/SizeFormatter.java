/*
 * Turns a byte count into readable text by dividing by 1024 until the value fits a unit.
 */
package lib.core.clean.util;

import java.util.Locale;

/**
 * Sizes as "number unit" with one space and 1024 steps: bytes as a whole number ("512 B"), every
 * larger unit with one decimal ("1.5 KB").
 */
public class SizeFormatter {

    public static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        if (bytes < 1024) {
            return String.format(Locale.US, "%d %s", bytes, UNITS[0]);
        }
        double value = bytes;
        int unit = 0;
        // The loop stops at TB. For example, 1536 gives 1.5 KB, while 2^50 bytes stays at 1024.0
        // TB. Locale.US keeps the decimal point a dot.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
