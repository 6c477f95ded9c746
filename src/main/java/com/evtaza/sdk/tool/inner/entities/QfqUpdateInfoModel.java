/*
 * Immutable pair of download URL and ignore flag, built by QfqAppUpdateInfo from the answer's
 * model object.
 */
package com.evtaza.sdk.tool.inner.entities;

/**
 * A new version of the app: its apk download URL ("" when there is none) and whether to ignore it.
 */
public class QfqUpdateInfoModel {

    private final String apk;
    private final int ignore;

    public QfqUpdateInfoModel(String apk, int ignore) {
        this.apk = apk;
        this.ignore = ignore;
    }

    public String getApk() {
        return apk;
    }

    /**
     * 1: never show the update.
     */
    public int getIgnore() {
        return ignore;
    }
}
