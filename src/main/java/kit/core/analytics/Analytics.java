/*
 * Builds a named analytics event whose properties collect in a JSONObject through chained put
 * calls. send then passes the name and properties to a tracker held in a static field that every
 * event shares. setTracker must run first, or every send is silently dropped.
 */
package kit.core.analytics;

import app.core.service.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An analytics event: built with put, handed to the tracker by send. Without a tracker the
 * event is dropped.
 */
public class Analytics {

    private static EventTracker tracker;

    private final String name;
    private final JSONObject properties = new JSONObject();

    private Analytics(String name) {
        this.name = name;
    }

    public static void setTracker(EventTracker eventTracker) {
        tracker = eventTracker;
    }

    public static Analytics createEvent(String name) {
        return new Analytics(name);
    }

    public Analytics put(String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void send() {
        if (tracker != null) {
            tracker.track(name, properties);
        }
    }
}
