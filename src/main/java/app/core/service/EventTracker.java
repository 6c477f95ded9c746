/*
 * Contract for sending one tracking event by key, with optional JSON data.
 */
package app.core.service;

import org.json.JSONObject;

public interface EventTracker {

    /**
     * @param data may be null
     */
    void track(String key, JSONObject data);
}
