/*
 * Plain stand-in for HumeSDK (com.bytedance.hume.readapk), the APK channel reader.
 * It is NOT that SDK: written from this project's callers only. There is no channel block
 * to read, so the channel is always none.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public final class HumeSDK {

    private HumeSDK() {
    }

    /** No channel: "". */
    public static String getChannel(Context context) {
        return "";
    }
}
