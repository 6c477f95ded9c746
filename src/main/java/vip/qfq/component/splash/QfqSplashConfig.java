/*
 * Splash timing and consent rules with their defaults, passed to QfqSplashManager.init.
 */
package vip.qfq.component.splash;

/**
 * Splash settings (JSON keys are the field names).
 */
public class QfqSplashConfig {

    /**
     * Show the splash again when the app returns after maxTimeout ms in the background.
     */
    private boolean supportTimeoutStarted = true;
    /**
     * The default of 30000 ms means 30 s in the background.
     */
    private long maxTimeout = 30000;
    /**
     * 0: the manager's 8 s.
     */
    private long loadSplashTimeout;
    /**
     * False: a first refusal of the privacy dialog counts as agreement.
     */
    private boolean mustAgreeProtocol = true;

    public boolean isSupportTimeoutStarted() {
        return supportTimeoutStarted;
    }

    public long getMaxTimeout() {
        return maxTimeout;
    }

    public long getLoadSplashTimeout() {
        return loadSplashTimeout;
    }

    public boolean isMustAgreeProtocol() {
        return mustAgreeProtocol;
    }
}
