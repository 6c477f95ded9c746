/*
 * Plain stand-in for TTAdSdk of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. No init is needed.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    /** The process-wide manager; never null. */
    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
