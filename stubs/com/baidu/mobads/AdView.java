/*
 * Plain stand-in for AdView of the Baidu ad SDK (com.baidu.mobads).
 * It is NOT that SDK: written from this project's callers only. It keeps nothing.
 */
package com.baidu.mobads;

import android.content.Context;

public class AdView {

    private AdView() {
    }

    public static void setAppSid(Context context, String appSid) {
    }
}
