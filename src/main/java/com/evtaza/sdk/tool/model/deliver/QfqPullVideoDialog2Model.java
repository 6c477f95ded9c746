/*
 * Parses the same title and adConfig shape as the type-1 dialog and reuses its AdConfig parser, so
 * a missing adConfig still yields an AdConfig holding 0, 0 and null.
 */
package com.evtaza.sdk.tool.model.deliver;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * The "video coming" dialog of request type 2 (the second look): handed to
 * QfqVideoDialog2Activity as "ext_pull_video_dialog_2_model".
 */
public class QfqPullVideoDialog2Model implements Serializable {

    public String title;
    public QfqPullVideoDialogModel.AdConfig adConfig;

    public void jsonToObject(JSONObject json) {
        title = json.optString("title");
        adConfig = QfqPullVideoDialogModel.AdConfig.from(json.optJSONObject("adConfig"));
    }
}
