/*
 * Holds the two base URLs as public mutable statics; assigning either one changes what later
 * readers see.
 */
package sdk.kit.core.base.util;

/**
 * The backend's base URLs (with a trailing slash). A setting: they point at this machine by
 * default and can be set before the SDK starts.
 */
public class UrlConfig {

    public static String baseUrl = "http://127.0.0.1:8080/";

    public static String debugUrl = "http://127.0.0.1:8080/";
}
