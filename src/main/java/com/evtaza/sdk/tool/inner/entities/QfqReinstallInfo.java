/*
 * Plain data holder; its public fields are set and read by its users and stay null until set.
 */
package com.evtaza.sdk.tool.inner.entities;

/**
 * A downloaded APK to install again: its app name, file path and package name.
 */
public class QfqReinstallInfo {
    public String appName;
    public String path;
    public String pkName;
}
