/*
 * Delivers a splash load error to the caller's listener with code 2100 and the SDK's message;
 * CsjSplashAdListener posts it to the container so the call runs on the UI thread.
 */
package ad.loader;

public class SplashErrorRunnable implements Runnable {

    public final CsjSplashAdListener adListener;
    public final String message;

    public SplashErrorRunnable(CsjSplashAdListener adListener, String message) {
        this.adListener = adListener;
        this.message = message;
    }

    @Override public void run() {
        adListener.listener.onError(2100, message, adListener.loader.getTag());
    }
}
