/*
 * Finds the top activity of the current task and starts activities from any kind of context.
 */
package app.core.component.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ActivityUtil {

    /**
     * The top activity of this app's task, or null.
     */
    public static ComponentName getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for the single most recent task; on newer Android versions it
        // returns only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = manager == null ? null : manager.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    public static void startActivity(Context context, Intent intent) {
        // A non-activity context needs FLAG_ACTIVITY_NEW_TASK or startActivity throws; the flag is
        // added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A missing target activity is printed and ignored; other exceptions still reach the
            // caller.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void startForResult(Activity activity, Class<? extends Activity> cls, int requestCode) {
        // The result returns to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
