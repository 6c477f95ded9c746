/*
 * Passes a skip from the SplashSkipManager control to the caller's onSkip, the same callback the
 * SDK skip uses, but without reporting an event.
 */
package ad.loader;

import ext.ads.base.core.callback.SkipCallback;

public class SplashSkipListener implements SkipCallback {

    public final CsjSplashAdListener adListener;

    public SplashSkipListener(CsjSplashAdListener adListener) {
        this.adListener = adListener;
    }

    @Override public void onSkip() {
        adListener.listener.onSkip();
    }

}
