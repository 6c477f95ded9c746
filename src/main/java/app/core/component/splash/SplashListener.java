/*
 * Reports a splash's end with a reason code, and the ad code when an ad shows.
 */
package app.core.component.splash;

public interface SplashListener {

    /**
     * @param type 0 skip, 1 ad timeout, 2 fail, 3 intercepted, 4 load timer
     */
    void onFinish(int type);

    void onAdShow(String adCode);
}
