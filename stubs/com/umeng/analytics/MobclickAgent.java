/*
 * Plain stand-in for MobclickAgent of the Umeng SDK (com.umeng.analytics).
 * It is NOT that SDK: written from this project's callers only. It collects nothing.
 */
package com.umeng.analytics;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    /**
     * Ignored here; Umeng applies the mode.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public enum PageMode {
        AUTO
    }
}
