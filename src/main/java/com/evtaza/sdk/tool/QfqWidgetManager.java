/*
 * Contract for showing a pop-up ad by ad code, optionally over a transparent background.
 */
package com.evtaza.sdk.tool;

import android.app.Activity;

/**
 * Shows a pop-up ad over the given activity.
 */
public interface QfqWidgetManager {

    void showPodAd(Activity activity, String adCode);

    void showPodAd(Activity activity, String adCode, boolean isTransparent);
}
