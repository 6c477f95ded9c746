/*
 * Turns the update answer's model object into a QfqUpdateInfoModel.
 */
package com.evtaza.sdk.tool.inner.entities;

import org.json.JSONObject;

/**
 * The appupdate answer.
 */
public class QfqAppUpdateInfo {

    private QfqUpdateInfoModel model;

    /**
     * Reads the answer's model; a null answer or one without a model leaves the model null.
     */
    public void jsonObjToJavaBean(JSONObject response) {
        JSONObject json = response == null ? null : response.optJSONObject("model");
        if (json != null) {
            // optString gives "" and optInt gives 0 for missing keys, so a model object without
            // apk still yields a model with apk "" and ignore 0.
            model = new QfqUpdateInfoModel(json.optString("apk"), json.optInt("ignore"));
        }
    }

    public QfqUpdateInfoModel getModel() {
        return model;
    }
}
