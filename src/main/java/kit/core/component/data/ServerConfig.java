/*
 * Supplies the app server's base URL by reading UrlConfig.baseUrl on every call, so a later change
 * to that field is seen.
 */
package kit.core.component.data;

import sdk.kit.core.base.util.UrlConfig;

/**
 * The app server: the same backend as the SDK's.
 */
public class ServerConfig {

    public static String getBaseUrl() {
        return UrlConfig.baseUrl;
    }
}
