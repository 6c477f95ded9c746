/*
 * jsonToObject parses a pop window's texts, reward line, ad id and optional top button from the
 * page's JSON. The model then travels whole to the pop screens as a Serializable, which is why the
 * nested TopButtonInfo is Serializable too.
 */
package com.evtaza.sdk.tool.model.deliver;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A pop window as the web page describes it; handed to the pop screens as "ext_popwindow_model".
 */
public class QfqPopWindowModel implements Serializable {

    public String fromUrl;
    public String text1;
    public String text2;
    /** The reward line of the red-pack pop, e.g. "+100" and "金币". */
    public String rewardCount;
    public String rewardUnit;
    /** The feed ad shown in the pop, if any. */
    public String adCode;
    public TopButtonInfo topButtonInfo;

    public void jsonToObject(JSONObject json) {
        // optString returns an empty string rather than null for a missing key, so after parsing
        // these string fields are never null.
        fromUrl = json.optString("fromUrl");
        text1 = json.optString("text1");
        text2 = json.optString("text2");
        rewardCount = json.optString("rewardCount");
        rewardUnit = json.optString("rewardUnit");
        adCode = json.optString("adCode");
        JSONObject top = json.optJSONObject("topButtonInfo");
        // Without a topButtonInfo object the field is not touched: it stays null, or keeps a value
        // from an earlier parse of the same instance, so readers check it. When the object is
        // present, a missing able or isVideo reads 0.
        if (top != null) {
            topButtonInfo = new TopButtonInfo();
            topButtonInfo.able = top.optInt("able");
            topButtonInfo.text = top.optString("text");
            topButtonInfo.isVideo = top.optInt("isVideo");
            topButtonInfo.data = top.optString("data");
        }
    }

    public static class TopButtonInfo implements Serializable {
        public int able;
        public String text;
        public int isVideo;
        /**
         * Posted back to the page when the button is tapped.
         */
        public String data;
    }
}
