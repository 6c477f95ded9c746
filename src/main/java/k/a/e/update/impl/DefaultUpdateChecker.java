/*
 * Asks the SDK update manager for update info and handles the answer in a callback. It shows an
 * update dialog when an APK is offered and not marked ignored. When nothing is offered and the
 * caller asked for it, it shows a toast with the current version.
 */
package k.a.e.update.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;
import com.evtaza.sdk.tool.inner.entities.QfqUpdateInfoModel;

import k.a.e.update.UpdateChecker;
import app.common.ui.util.ToastUtil;
import app.common.ui.util.VersionUtil;
import app.common.ui.dialog.UpdateDialog;

public class DefaultUpdateChecker implements UpdateChecker {
    @Override
    public void checkUpdate(Activity activity, boolean showIfLatest) {
        try {
            QfqSdkInnerApi.getUpdateManager().checkAppUpdateInfo((QfqUpdateInfoModel appInfo) -> {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // With no APK offered and showIfLatest false, neither branch runs and nothing is
                // shown; an ignore value of 1 also suppresses the dialog.
                if ((appInfo == null || TextUtils.isEmpty(appInfo.getApk())) && showIfLatest) {
                    ToastUtil.show(activity.getApplicationContext(), "当前已是最新版本" + VersionUtil.getVersionName(activity.getApplicationContext()));
                    return;
                }

                if (appInfo != null && appInfo.getIgnore() != 1 && !TextUtils.isEmpty(appInfo.getApk())) {
                    UpdateDialog dialog = new UpdateDialog(activity, appInfo);
                    dialog.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
