/*
 * Plain stand-in for TTAdManager of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    /** A loader bound to the given Context; its placeholder views are built from that Context. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
