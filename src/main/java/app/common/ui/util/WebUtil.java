/*
 * Opens a URL through the SDK's web module and passes the page kind through unchanged.
 */
package app.common.ui.util;

import android.app.Activity;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUtil {

    /**
     * Opens the url as a page of its own; the page config may give its "title".
     */
    public static void openWebPage(Activity activity, int kind, String url, String pageConfigJson) {
        String title = null;
        if (pageConfigJson != null) {
            try {
                // With a null fallback, title stays null when the key is missing; malformed JSON
                // is only printed, and the page still opens without a title.
                title = new JSONObject(pageConfigJson).optString("title", null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        QfqInnerEventUtil.openWebModuleWithType(kind, url, title, activity);
    }
}
