/*
 * Plain stand-in for UMConfigure of the Umeng SDK (com.umeng.commonsdk).
 * It is NOT that SDK: written from this project's callers only. It starts nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    /**
     * Initialises nothing, unlike Umeng's init.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
