/*
 * Keeps a web page's pending share request and turns a request's result into one tracked analytics
 * event. The share fields are public and are written from outside. reportResult does not read them
 * and takes every value as an argument.
 */
package sdk.support.core.main.js;

import com.evtaza.sdk.tool.inner.QfqSensorsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a web page asked the app for and is waiting to hear about (a share for now), and where the
 * results of those requests are reported. The page's host registers WebJsBridge's receivers for
 * the actions below.
 */
public class JsBridgeHandler {

    /** Share result broadcast, int extra "SHARE_RESULT". */
    public static final String ACTION_SHARE_RESULT = "com.evtaza.sdk.tool.action.SHARE_RESULT";
    /** Download state broadcast, Parcelable extra "download_apk_info". */
    public static final String ACTION_DOWNLOAD = "com.evtaza.sdk.tool.action.DOWNLOAD_APK";
    /** Wallpaper set broadcast. */
    public static final String ACTION_WALLPAPER = "com.evtaza.sdk.tool.action.WALLPAPER";

    /**
     * Target and extra of the pending share; both stay null until set from outside.
     */
    public String shareTarget;
    public String shareExtra;
    /** The page's JS function that gets the share result. */
    public String shareCallback;

    /**
     * Tracks the result of a page's request (action "share": the share's target and extra).
     */
    public void reportResult(String target, String action, String extra, int resultCode) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("target", target);
            properties.put("action", action);
            properties.put("extra", extra);
            properties.put("result", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is tracked even if a put failed. org.json drops a key whose value is null, so
        // a null target or extra is simply absent from the properties.
        QfqSensorsUtil.track("webBridgeResult", properties);
    }
}
