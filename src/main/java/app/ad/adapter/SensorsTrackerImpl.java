/*
 * Meets the core EventTracker by passing each event key and JSON payload unchanged to
 * QfqSensorsUtil.track.
 */
package app.ad.adapter;

import com.evtaza.sdk.tool.inner.QfqSensorsUtil;

import app.core.service.EventTracker;

import org.json.JSONObject;

public class SensorsTrackerImpl implements EventTracker {
    @Override
    public void track(String key, JSONObject data) {
        QfqSensorsUtil.track(key, data);
    }
}
