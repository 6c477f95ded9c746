/*
 * Plain stand-in for MobclickAgent of the Umeng SDK (com.umeng.analytics).
 * It is NOT that SDK: written from this project's callers only. It collects nothing and only
 * records what it was given, in a public static field a test can read (and reset).
 */
package com.umeng.analytics;

public final class MobclickAgent {

    /** Last mode given to setPageCollectionMode (null before any call). */
    public static volatile PageMode pageCollectionMode;

    private MobclickAgent() {
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    public enum PageMode {
        AUTO
    }
}
