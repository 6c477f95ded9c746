/*
 * Contract for reading the install-expiry flag and the app's ad config JSON.
 */
package app.core.service;

public interface ConfigProvider {

    boolean isInstallExpired();

    /**
     * The app's ad config as JSON.
     */
    String getConfig();
}
