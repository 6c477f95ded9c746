/*
 * Holds the start-up settings the host app passes in, as plain fields with getters and setters.
 * Most setters return this so calls can be chained. setAppName, setChannel and setWeChatAppId
 * return nothing, so a chain must end before them. Every field starts as null or false until it is
 * set.
 */
package kit.core.component.config;

/**
 * What the app gives the component at start-up.
 */
public class SdkConfig {

    private String appId;
    private String secret;
    private String appName;
    private String channel;
    private String umengAppKey;
    private boolean debug;
    /**
     * Only a flag: nothing in this class requires weChatAppId to be set when this is true.
     */
    private boolean wxLoginEnabled;
    private String weChatAppId;
    private boolean shareCodeSupported;

    public String getAppId() {
        return appId;
    }

    /**
     * Returns this so settings chain, for example new
     * SdkConfig().setAppId(id).setSecret(s).setDebug(true).
     */
    public SdkConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getSecret() {
        return secret;
    }

    public SdkConfig setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Empty: Umeng is not started.
     */
    public String getUmengAppKey() {
        return umengAppKey;
    }

    public SdkConfig setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    public SdkConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isWxLoginEnabled() {
        return wxLoginEnabled;
    }

    public SdkConfig setWxLoginEnabled(boolean wxLoginEnabled) {
        this.wxLoginEnabled = wxLoginEnabled;
        return this;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public void setWeChatAppId(String weChatAppId) {
        this.weChatAppId = weChatAppId;
    }

    public boolean isShareCodeSupported() {
        return shareCodeSupported;
    }

    public SdkConfig setShareCodeSupported(boolean shareCodeSupported) {
        this.shareCodeSupported = shareCodeSupported;
        return this;
    }
}
