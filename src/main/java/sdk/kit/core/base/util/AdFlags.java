/*
 * Keeps two process-wide ad flags as plain static fields shared by every thread.
 */
package sdk.kit.core.base.util;

/**
 * Process-wide ad flags.
 */
public class AdFlags {

    /**
     * False until an ad was shown or clicked; a click while it is false is tracked as invalid.
     */
    public static boolean clickRecorded = false;

    /**
     * Written only through setVideoBarClick.
     */
    private static boolean videoBarClick;

    /**
     * Whether the bar of the current reward video was clicked.
     */
    public static void setVideoBarClick(boolean clicked) {
        videoBarClick = clicked;
    }
}
