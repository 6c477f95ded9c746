/*
 * Ties ad-event reports to one ad load. create captures the slot, ad type, chosen ad entry and
 * start time, and newEvent hands out builders that share that session. Each Event takes the
 * session's channel as its platform and optional ids and names through chained setters. send then
 * assembles the JSON and posts it to the adevent path with listeners that ignore the outcome. The
 * no-argument create gives a session with no slot or ad, whose events report an empty adCode and
 * adId and adType -1.
 */
package com.evtaza.sdk.tool.model;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.sdk.SdkManager;
import app.net.report.ReportApi;
import com.evtaza.sdk.tool.outer.error.ApiError;
import sdk.support.core.main.platform.network.NetworkCore;
import sdk.support.core.main.util.StringUtils;

/**
 * One ad-event session: the slot, type and ad of one load, and the events sent for it.
 */
public class AdInfoFactory {

    private static final String EVENT_PATH = "adevent";

    private final QfqAdSlot slot;
    private final int adType;
    private final QfqAdInfo adInfo;
    private final long startTime;

    private AdInfoFactory(QfqAdSlot slot, int adType, QfqAdInfo adInfo, long startTime) {
        this.slot = slot;
        this.adType = adType;
        this.adInfo = adInfo;
        this.startTime = startTime;
    }

    /**
     * Opens the session of one load. adType: 0 feed, 1 splash, 2 banner, 3 interaction, 4 reward
     * video, 5 full screen.
     */
    public static AdInfoFactory create(QfqAdSlot slot, int adType, QfqAdInfo adInfo) {
        // The start time comes from uptimeMillis, which stops while the device sleeps, so compare
        // it only with other uptimeMillis values.
        return new AdInfoFactory(slot, adType, adInfo, SystemClock.uptimeMillis());
    }

    /**
     * A session for a one-off event, tied to no load.
     */
    public static AdInfoFactory create() {
        // adType -1 and a start time of 0 mark a one-off session.
        return new AdInfoFactory(null, -1, null, 0);
    }

    public String getAdId() {
        // Empty string when the session has no ad entry.
        return adInfo == null ? "" : adInfo.getAdId();
    }

    public int getAdType() {
        return adType;
    }

    /**
     * uptimeMillis when the session opened, 0 for a one-off session.
     */
    public long getStartTime() {
        return startTime;
    }

    public Event newEvent() {
        return new Event(this);
    }

    public static class Event {
        private final AdInfoFactory session;
        private String actionId;
        private String taskId;
        private String source;
        private String eventName;
        private String extra;
        private String platform;

        Event(AdInfoFactory session) {
            this.session = session;
            // The platform defaults to the ad entry's channel and setPlatform overrides it; with
            // no entry it stays null until set.
            this.platform = session.adInfo == null ? null : session.adInfo.getChannel();
        }

        public Event setActionId(String actionId) {
            this.actionId = actionId;
            return this;
        }

        public Event setTaskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public Event setSource(String source) {
            this.source = source;
            return this;
        }

        public Event setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Event setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Event setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * Posts the event to the server; the answer and any error are ignored.
         */
        public void send() {
            JSONObject json = new JSONObject();
            QfqAdSlot slot = session.slot;
            // The slot's own user id is preferred; a missing slot or an empty id falls back to
            // SdkManager's current user id.
            String userId = slot == null || StringUtils.isEmpty(slot.getUserId())
                    ? SdkManager.getInstance().getUserId() : slot.getUserId();
            // In org.json, putting a null value removes the key, so unset fields are left out of
            // the report.
            try {
                json.put("adCode", slot == null ? "" : slot.getAdCode());
                json.put("adId", session.getAdId());
                json.put("adType", session.adType);
                json.put("channel", platform);
                json.put("actionId", actionId);
                json.put("taskId", taskId);
                json.put("source", source);
                json.put("event", eventName);
                json.put("extra", extra);
                json.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Fire-and-forget: nothing retries or surfaces a failure, so an event that fails to
            // post is dropped.
            ReportApi.getInstance().postRequest(null, EVENT_PATH, json, new NetworkCore.JsonResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new NetworkCore.ErrorListener() {
                @Override
                public void onErrorResponse(ApiError error) {
                }
            });
        }
    }
}
