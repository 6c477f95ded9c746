/*
 * Plain stand-in for AdView of the Baidu ad SDK (com.baidu.mobads).
 * It is NOT that SDK: written from this project's callers only. It only records the app sid.
 */
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    /** The last app sid given to setAppSid (null before any call). */
    public static volatile String appSid;

    private AdView() {
    }

    public static void setAppSid(Context context, String appSid) {
        AdView.appSid = appSid;
    }
}
