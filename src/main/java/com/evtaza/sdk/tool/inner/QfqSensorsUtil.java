/*
 * Static wrappers that forward events, install tracking and a one-time new-user profile flag to
 * the Sensors Analytics singleton.
 */
package com.evtaza.sdk.tool.inner;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * The SDK's tracking calls, through Sensors Analytics. Until that SDK is started its calls do
 * nothing.
 */
public class QfqSensorsUtil {

    public static final String PROFILE_NEW_USER = "is_new_user";

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    public static void trackAppInstall() {
        SensorsDataAPI.sharedInstance().trackAppInstall();
    }

    /**
     * profileSetOnce writes is_new_user only while the profile has no value for it, so later calls
     * leave the first value in place.
     */
    public static void profileSetOnce(boolean value) {
        SensorsDataAPI.sharedInstance().profileSetOnce(PROFILE_NEW_USER, value);
    }
}
