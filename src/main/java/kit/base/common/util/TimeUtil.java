/*
 * Computes the start of tomorrow, in the device's default time zone, as epoch milliseconds.
 */
package kit.base.common.util;

import java.util.Calendar;

public class TimeUtil {

    /**
     * The next local midnight in epoch ms: an automatic scan stored with this expiry runs at most
     * once a day.
     */
    public static long nextExpiry() {
        Calendar calendar = Calendar.getInstance();
        // Truncating to today's midnight and then adding one day gives tomorrow's midnight. For
        // example, 23:59 on the 5th becomes 00:00 on the 6th, and Calendar rolls over month and
        // year ends.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
