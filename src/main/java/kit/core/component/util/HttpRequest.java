/*
 * Builds a JSON POST body through chained put calls; execute then sends it with the SDK's API
 * manager and turns the answer into a typed result. The callback's parse converts the answer's
 * model to the callback's class. Network errors and non-zero statuses both end at onFailure.
 */
package kit.core.component.util;

import com.evtaza.sdk.tool.inner.QfqInnerApiManager;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.ui.util.JsonUtil;

/**
 * A POST to the app server through the SDK's API manager. Status 0 hands the answer's model to
 * onSuccess; any other status hands the server's msg, unchanged, to onFailure.
 */
public class HttpRequest {

    private final String baseUrl;
    private final String path;
    private final JSONObject body = new JSONObject();

    private HttpRequest(String baseUrl, String path) {
        this.baseUrl = baseUrl;
        this.path = path;
    }

    public static HttpRequest create(String baseUrl, String path) {
        return new HttpRequest(baseUrl, path);
    }

    public HttpRequest put(String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public <T> void execute(final JsonCallback<T> callback) {
        QfqSdkInnerApi.getApiManager().postQfqDataWithPath(baseUrl, path, body, new QfqInnerApiManager.QfqRespListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A missing or non-numeric status reads as -1, so it counts as a failure.
                if (response.optInt("status", -1) == 0) {
                    // A status-0 answer with no model object still succeeds, with null data.
                    callback.onSuccess(callback.parse(response.optJSONObject("model")));
                } else {
                    // optString gives an empty string when msg is absent.
                    callback.onFailure(response.optString("msg"));
                }
            }

            @Override
            public void onErrorResponse(String error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Subclasses pass their result class so parse can convert the model. onSuccess and onFailure
     * do nothing by default, so a subclass overrides only what it needs.
     */
    public abstract static class JsonCallback<T> {
        private final Class<T> type;

        public JsonCallback(Class<T> type) {
            this.type = type;
        }

        final T parse(JSONObject model) {
            // A null model gives null. A JSONObject result type gets the model as it is, with no
            // round trip through a string. Every other type goes through JsonUtil.fromJson.
            if (model == null || type == JSONObject.class) {
                return type.cast(model);
            }
            return JsonUtil.fromJson(model.toString(), type);
        }

        public void onSuccess(T data) {
        }

        public void onFailure(String message) {
        }
    }
}
