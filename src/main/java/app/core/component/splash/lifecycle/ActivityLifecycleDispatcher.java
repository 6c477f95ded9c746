/*
 * Registers one set of activity lifecycle callbacks on the Application and forwards only the
 * started and stopped events to AppLifecycleOwner, which counts them; all other callbacks are
 * empty.
 */
package app.core.component.splash.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Feeds the app's activity starts and stops to AppLifecycleOwner.
 */
public class ActivityLifecycleDispatcher {

    /**
     * Each call registers another set, so two calls would count every start and stop twice;
     * activities started before the first call are never counted.
     */
    public static void init(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Every activity in the app counts, so only the total of started
                        // activities decides whether the app is in the foreground.
                        AppLifecycleOwner.activityStarted();
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        AppLifecycleOwner.activityStopped();
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }
}
