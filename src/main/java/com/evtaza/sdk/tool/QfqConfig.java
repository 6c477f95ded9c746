/*
 * Plain holder of the app's SDK settings, filled through the Builder's chained setters. The
 * Builder writes straight into one instance that build hands back. Calling build twice therefore
 * gives the same object, and setters called after build still change it. Unset fields stay null or
 * false. appName is stored but has no getter here.
 */
package com.evtaza.sdk.tool;

/**
 * The app's identity for the SDK, built once by the component and kept by SdkManager.
 */
public class QfqConfig {

    private String appId;
    private String appName;
    private String appChannel;
    private String componentVersion;
    private String appPackage;
    private String secret;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getComponentVersion() {
        return componentVersion;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getSecret() {
        return secret;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * Each Builder owns exactly one config for its whole life.
         */
        private final QfqConfig config = new QfqConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public Builder componentVersion(String componentVersion) {
            config.componentVersion = componentVersion;
            return this;
        }

        public Builder appPackage(String appPackage) {
            config.appPackage = appPackage;
            return this;
        }

        public Builder secret(String secret) {
            config.secret = secret;
            return this;
        }

        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public QfqConfig build() {
            return config;
        }
    }
}
