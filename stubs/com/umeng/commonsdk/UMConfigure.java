/*
 * Plain stand-in for UMConfigure of the Umeng SDK (com.umeng.commonsdk).
 * It is NOT that SDK: written from this project's callers only. It starts nothing and only
 * records what it was given, in public static fields a test can read (and reset).
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** Last value given to setLogEnabled. */
    public static volatile boolean logEnabled;
    /** Number of init calls. */
    public static volatile int initCount;
    /** Arguments of the last init call. */
    public static volatile String appKey;
    public static volatile String channel;
    public static volatile int deviceType;
    public static volatile String pushSecret;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        initCount++;
    }
}
