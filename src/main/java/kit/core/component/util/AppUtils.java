/*
 * Small process helpers: the main-process check delegates to ProcessUtil. readShareCode returns
 * null on every call, so callers see no code.
 */
package kit.core.component.util;

import android.content.Context;

import app.core.component.util.ProcessUtil;

public class AppUtils {

    public static boolean isMainProcess(Context context) {
        return ProcessUtil.isMainProcess(context);
    }

    /**
     * The inviter's share code found on this device; none is kept here.
     */
    public static String readShareCode(Context context) {
        return null;
    }
}
