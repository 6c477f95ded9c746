package lib.common.app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import kit.core.component.data.ServerConfig;

/**
 * Opens the app's protocol pages, served by the app server.
 */
public class PageNavigator {

    public static void openPrivacyPolicy(Activity activity) {
        open(activity, "protocol/privacy");
    }

    public static void openUserAgreement(Activity activity) {
        open(activity, "protocol/agreement");
    }

    private static void open(Activity activity, String path) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServerConfig.getBaseUrl() + path)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
