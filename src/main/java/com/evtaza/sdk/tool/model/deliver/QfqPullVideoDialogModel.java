/*
 * Reads the dialog title and its AdConfig from JSON. Both the model and its config are
 * Serializable, so the whole model travels in one Intent extra.
 */
package com.evtaza.sdk.tool.model.deliver;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The "video coming" dialog of request type 1: its text and the video that follows it; handed to
 * QfqVideoDialog1Activity as "ext_pull_video_dialog_model".
 */
public class QfqPullVideoDialogModel implements Serializable {

    public String title;
    public AdConfig adConfig;

    public void jsonToObject(JSONObject json) {
        title = json.optString("title");
        adConfig = AdConfig.from(json.optJSONObject("adConfig"));
    }

    public static class AdConfig implements Serializable {
        /** Seconds the dialog shows before the video. */
        public int time;
        /** 4 reward video, 5 full-screen video. */
        public int adType;
        public String adCode;

        /**
         * Never returns null. A missing JSON object gives time 0, adType 0 and adCode null, while
         * an object with missing keys gives 0, 0 and an empty adCode. It is package-private, so
         * only this package calls it.
         */
        static AdConfig from(JSONObject json) {
            AdConfig config = new AdConfig();
            if (json != null) {
                config.time = json.optInt("time");
                config.adType = json.optInt("adType");
                config.adCode = json.optString("adCode");
            }
            return config;
        }
    }
}
