/*
 * Static helpers that open server-hosted pages and a debug dialog. Each page URL is the server
 * base URL plus a fixed path, opened with a JSON extra that carries the page title. The dialog
 * shows SDK identifiers and toggles a flag stored under IGNORE_AD_RULE in the shared preferences.
 */
package lib.common.app.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import app.common.ui.util.WebUtil;
import kit.core.component.data.ServerConfig;
import kit.core.component.util.PrefsUtil;

/**
 * Opens the app's protocol, feedback and hidden pages.
 */
public class PageNavigator {

    public static void openPrivacyPolicy(Activity activity) {
        // The URL is a plain concatenation, so the base URL must end with a slash: a base ending
        // in api/ gives api/protocol/privacy.
        WebUtil.openWebPage(activity, 0, ServerConfig.getBaseUrl() + "protocol/privacy", "{\"title\":\"隐私政策\"}");
    }

    public static void openUserAgreement(Activity activity) {
        WebUtil.openWebPage(activity, 0, ServerConfig.getBaseUrl() + "protocol/agreement", "{\"title\":\"用户协议\"}");
    }

    public static void openFeedback(Activity activity) {
        WebUtil.openWebPage(activity, 0, ServerConfig.getBaseUrl() + "feedback", "{\"title\":\"意见反馈\"}");
    }

    /**
     * The SDK's identifiers, and a switch that lifts the home page's ad rule.
     */
    public static void openHiddenPage(final Activity activity) {
        // The flag is read once, when the dialog is built. The button writes its inverse, turning
        // false into true or true into false, and the label chosen below names the state the press
        // will switch to. The next opening reads the new value.
        final boolean ignoreAdRule = PrefsUtil.getBoolean(activity, "IGNORE_AD_RULE", false);
        new AlertDialog.Builder(activity)
                .setTitle("调试信息")
                .setMessage("appId: " + QfqInnerEventUtil.getAppId()
                        + "\nchannel: " + QfqInnerEventUtil.getChannelId()
                        + "\ndeviceId: " + QfqInnerEventUtil.getUniqueId()
                        + "\nsdk: " + QfqInnerEventUtil.getSdkVersion())
                .setPositiveButton(ignoreAdRule ? "恢复广告规则" : "忽略广告规则",
                        (dialog, which) -> PrefsUtil.putBoolean(activity, "IGNORE_AD_RULE", !ignoreAdRule))
                .show();
    }
}
