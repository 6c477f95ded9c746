/*
 * Builds the SDK's HTTP requests and sends them through NetworkCore. Each public request first
 * passes its params through withCommonFields. That method starts a fresh object with app id,
 * channel, device id and member id, then copies the caller's fields over them. The result goes out
 * as a URL query, a form body or a JSON body. url resolves the target from an optional host.
 * reportOptimizeEvent is a form POST to the default host's optimize path. Listeners go straight to
 * NetworkCore, so replies and errors arrive however it delivers them.
 */
package app.net.report;

import android.net.Uri;

import app.ads.sdk.SdkManager;
import sdk.kit.core.base.util.UrlConfig;
import sdk.support.core.main.platform.network.NetworkCore;
import sdk.support.core.main.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The SDK's HTTP client. Every request carries the SDK's common fields (app id, channel, device
 * id and the logged-in member id); the whole answer envelope reaches the response listener.
 */
public class ReportApi {

    private static final ReportApi INSTANCE = new ReportApi();

    public static ReportApi getInstance() {
        return INSTANCE;
    }

    /**
     * GET with the params as the query.
     */
    public void requestWithParams(String host, String path, JSONObject params,
                                  NetworkCore.JsonResponseListener<JSONObject> listener, NetworkCore.ErrorListener errorListener) {
        // The query is empty only when no field has a value, since JSONObject.put drops null
        // values; then no bare "?" is appended.
        String query = encode(withCommonFields(params));
        NetworkCore.execute(url(host, path) + (query.isEmpty() ? "" : "?" + query), null, null, listener, errorListener);
    }

    /**
     * POST with the fields form-encoded.
     */
    public void postRequest(String host, String path, JSONObject body,
                            NetworkCore.JsonResponseListener<JSONObject> listener, NetworkCore.ErrorListener errorListener) {
        NetworkCore.execute(url(host, path), "application/x-www-form-urlencoded",
                encode(withCommonFields(body)), listener, errorListener);
    }

    /**
     * POST with a JSON body.
     */
    public void postJsonRequest(String host, String path, JSONObject body,
                                NetworkCore.JsonResponseListener<JSONObject> listener, NetworkCore.ErrorListener errorListener) {
        NetworkCore.execute(url(host, path), "application/json",
                withCommonFields(body).toString(), listener, errorListener);
    }

    public void reportOptimizeEvent(int type, NetworkCore.JsonResponseListener<JSONObject> listener,
                                    NetworkCore.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The null host sends this to the default base URL chosen by url, joined with "optimize".
        postRequest(null, "optimize", body, listener, errorListener);
    }

    /**
     * A null host means the default base URL: the debug one when the SDK runs in debug mode.
     */
    public static String url(String host, String path) {
        // A null or empty host falls back to the default. When SdkManager has no config yet, the
        // release base URL is used.
        if (StringUtils.isEmpty(host)) {
            SdkManager sdk = SdkManager.getInstance();
            host = sdk.config != null && sdk.config.isDebug() ? UrlConfig.debugUrl : UrlConfig.baseUrl;
        }
        // Exactly one slash joins host and path: host "h" or "h/" with path "optimize" both give
        // "h/optimize". A path that starts with a slash is not trimmed.
        return host.endsWith("/") ? host + path : host + "/" + path;
    }

    /**
     * Works on a fresh object, so the caller's params are not changed. Common fields go in first
     * and a param with the same key replaces them: params {appId: "x"} send appId "x".
     */
    private static JSONObject withCommonFields(JSONObject params) {
        JSONObject fields = new JSONObject();
        SdkManager sdk = SdkManager.getInstance();
        try {
            fields.put("appId", sdk.getAdAppId());
            fields.put("channel", sdk.getAdChannel());
            // The device id is added only when the SDK has a context; before that the field is
            // left out.
            if (sdk.getContext() != null) {
                fields.put("deviceId", sdk.getDeviceId());
            }
            // memberId is sent only while the user id is non-empty.
            if (!StringUtils.isEmpty(sdk.getUserId())) {
                fields.put("memberId", sdk.getUserId());
            }
            if (params != null) {
                for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, params.get(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fields;
    }

    /**
     * Uri.Builder percent-encodes each key and value, so the result fits both after "?" and as a
     * form body.
     */
    private static String encode(JSONObject fields) {
        Uri.Builder builder = new Uri.Builder();
        for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every key comes from the same object, so opt finds it. String.valueOf turns nested
            // objects into their JSON text.
            builder.appendQueryParameter(key, String.valueOf(fields.opt(key)));
        }
        String query = builder.build().getEncodedQuery();
        // getEncodedQuery is null when no parameter was appended, so callers get an empty string
        // instead.
        return query == null ? "" : query;
    }
}
