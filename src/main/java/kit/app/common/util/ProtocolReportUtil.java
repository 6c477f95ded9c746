/*
 * Sends one analytics event per consent decision, carrying the protocol's name and whether the
 * user agreed.
 */
package kit.app.common.util;

import kit.core.analytics.Analytics;

public class ProtocolReportUtil {

    /**
     * Records the user's decision on a protocol.
     */
    public static void report(String protocolName, boolean agreed) {
        Analytics.createEvent("protocolConsent").put("protocol", protocolName).put("agree", agreed).send();
    }
}
