/*
 * Plain data holder for a name, URL, package name (read from the JSON key "package" by Gson) and
 * an extra JSON object.
 */
package vip.qfq.component.storage;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ActionSettingModel {
    public String name;
    public String url;

    @SerializedName("package")
    public String packageName;

    public JSONObject ext;
}
