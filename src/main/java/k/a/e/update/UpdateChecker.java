/*
 * Contract for an app update check started from an activity.
 */
package k.a.e.update;

import android.app.Activity;

public interface UpdateChecker {
    void checkUpdate(Activity activity, boolean showIfLatest);
}
