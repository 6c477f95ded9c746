/*
 * A dialog built from an activity and an update model. onCreate wires the layout's two buttons:
 * update starts an apk download through the SDK's download helper, later just dismisses.
 */
package app.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.evtaza.sdk.tool.inner.entities.QfqUpdateInfoModel;

import java.io.File;

import vip.qfq.component.R;

/**
 * Offers a new version: "update" downloads its apk, "later" closes the offer.
 */
public class UpdateDialog extends Dialog {

    private final Activity activity;
    private final QfqUpdateInfoModel info;

    public UpdateDialog(Activity activity, QfqUpdateInfoModel info) {
        super(activity);
        this.activity = activity;
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        TextView update = findViewById(R.id.btn_update);
        update.setOnClickListener(v -> {
            // Downloads info.getApk() to update.apk in the app's files dir, titled with the app
            // name; the same path is used every time.
            QfqInnerEventUtil.downloadApp(activity, activity.getString(R.string.app_name),
                    new File(activity.getFilesDir(), "update.apk").getPath(), info.getApk(), null);
            // The dialog closes right after the download starts, without waiting for it to finish.
            dismiss();
        });
        // Dismisses only; nothing records that the offer was declined, so a caller can show it
        // again.
        findViewById(R.id.btn_later).setOnClickListener(v -> dismiss());
    }
}
