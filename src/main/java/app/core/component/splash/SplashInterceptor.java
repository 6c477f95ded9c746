/*
 * Lets a caller veto a splash ad by its ad code before it shows.
 */
package app.core.component.splash;

public interface SplashInterceptor {

    /**
     * False vetoes the splash.
     */
    boolean shouldShow(String adCode);
}
