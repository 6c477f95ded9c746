/*
 * Answers two questions about the process: whether it is the app's main process, by comparing its
 * name with the package name, and whether the app is in the foreground. Both can fall back on
 * scanning ActivityManager's running-process list for this pid.
 */
package app.core.component.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

public class ProcessUtil {

    public static boolean isMainProcess(Context context) {
        // Processes declared with their own name, such as package:remote, don't match and give
        // false, as does a null name.
        return context.getPackageName().equals(processName(context));
    }

    private static String processName(Context context) {
        // From API 28 the name comes straight from Application; earlier, from this pid's entry in
        // the running-process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager.RunningAppProcessInfo info = myProcess(context);
        return info == null ? null : info.processName;
    }

    /**
     * True for a live activity, else when this process is in the foreground.
     */
    public static boolean isForeground(Context context) {
        // An activity counts as foreground unless it is finishing; the process importance is not
        // checked then.
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }
        ActivityManager.RunningAppProcessInfo info = myProcess(context);
        // Only IMPORTANCE_FOREGROUND counts; visible or service importance gives false, as does a
        // process missing from the list.
        return info != null && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    private static ActivityManager.RunningAppProcessInfo myProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Matched by pid, since several processes of the same app may be listed.
                if (info.pid == Process.myPid()) {
                    return info;
                }
            }
        }
        return null;
    }
}
