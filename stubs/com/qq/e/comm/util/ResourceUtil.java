/*
 * Plain stand-in for ResourceUtil of the Tencent GDT ad SDK (com.qq.e.comm.util).
 * It is NOT that SDK: written from this project's callers only. The lookup is real.
 */
package com.qq.e.comm.util;

import android.content.Context;

public final class ResourceUtil {

    private ResourceUtil() {
    }

    /** The id of the app's colour resource with this name, or 0 when there is none. */
    public static int getColorId(Context context, String name) {
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }
}
