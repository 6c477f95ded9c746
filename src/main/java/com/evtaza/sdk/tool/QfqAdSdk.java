package com.evtaza.sdk.tool;

import android.app.Application;

import ad.loader.UserManagerAdapter;
import app.ads.sdk.SdkManager;

/**
 * The SDK's entry points.
 */
public class QfqAdSdk {

    private static final QfqUserManager USER_MANAGER = new UserManagerAdapter();

    public static void init(Application app, QfqConfig config, boolean permissionGranted, QfqInitializeCallback callback) {
        SdkManager.getInstance().init(app, config, permissionGranted, callback);
    }

    public static void reloadSdk(boolean permissionGranted, QfqInitializeCallback callback) {
        SdkManager.getInstance().reload(permissionGranted, callback);
    }

    public static QfqUserManager getUserManager() {
        return USER_MANAGER;
    }
}
