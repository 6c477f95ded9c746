/*
 * Callback that gets one status code for an install attempt.
 */
package com.evtaza.sdk.tool.listener;

/**
 * Hears how an APK install ended: 1 installed, other values cancelled or failed.
 */
public interface IQfqReinstallListener {
    void userInstall(int status);
}
