/*
 * A singleton owns a LifecycleRegistry. init moves it to CREATED, and the dispatcher's hooks count
 * started activities to move it between STARTED and CREATED. Observers added through get() see the
 * app come to and leave the foreground.
 */
package app.core.component.splash.lifecycle;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * The app process's own lifecycle: ON_START when its first activity starts, ON_STOP when its
 * last one stops. ActivityLifecycleDispatcher drives it.
 */
public class AppLifecycleOwner implements LifecycleOwner {

    private static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    /**
     * Number of currently started activities, changed only by the two hooks below, which the
     * dispatcher calls from activity lifecycle callbacks.
     */
    private int startedCount;

    public static LifecycleOwner get() {
        return INSTANCE;
    }

    public static void init(Context context) {
        // Moves the registry from INITIALIZED to CREATED; later ON_START and ON_STOP events move
        // it between CREATED and STARTED.
        INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    static void activityStarted() {
        // Post-increment, so ON_START fires only on the step from 0 to 1. Example: A starts (0 to
        // 1, ON_START), then B starts (1 to 2, nothing).
        if (INSTANCE.startedCount++ == 0) {
            INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    static void activityStopped() {
        // The guard stops a stop without a counted start from taking the count below 0. ON_STOP
        // fires only on 1 to 0: when A opens B, B starts before A stops, so the count goes 2 then
        // 1 and the app stays started.
        if (INSTANCE.startedCount > 0 && --INSTANCE.startedCount == 0) {
            INSTANCE.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
