/*
 * Has a single method, so it can be supplied as a lambda.
 */
package ext.ads.base.core.callback;

/**
 * The user skipped the splash.
 */
public interface SkipCallback {
    void onSkip();
}
