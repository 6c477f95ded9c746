/*
 * Settings screen that wires each row of the activity_setting layout to a handler in onCreate;
 * each handler navigates or closes the screen and then reports the click to the Sensors Data
 * auto-track helper. The version row keeps a tap counter in two fields, lastClickTime and
 * clickCount. These persist across taps for the life of the activity and gate the page opened
 * through PageNavigator.
 */
package vip.qufenqian.cleaner.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import lib.common.app.util.PageNavigator;

import vip.qufenqian.cleaner.R;

public class SettingActivity extends AppCompatActivity {

    public long lastClickTime = 0;
    public long clickCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        QfqInnerEventUtil.updateStatusBarState(this, false, "#02BEFF", false);

        // Method references bind each row to its private handler; the ids must exist in
        // activity_setting, or findViewById returns null and setOnClickListener throws.
        findViewById(R.id.item_feedback).setOnClickListener(this::openFeedback);
        findViewById(R.id.item_privacy).setOnClickListener(this::openPrivacy);
        findViewById(R.id.item_agreement).setOnClickListener(this::openAgreement);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.tv_title).setOnClickListener(this::onTitleClick);
        findViewById(R.id.item_version).setOnClickListener(this::onVersionClick);

        final TextView versionText = findViewById(R.id.tv_version);
        // The version label is a fixed string set here, not read from the package info.
        versionText.setText("V2.0.5");
    }

    @SensorsDataInstrumented
    private void openFeedback(View v) {
        PageNavigator.openFeedback(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openPrivacy(View v) {
        PageNavigator.openPrivacyPolicy(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void openAgreement(View v) {
        PageNavigator.openUserAgreement(this);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        // finish() only schedules the activity to close, so the tracking call below still runs.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onTitleClick(View v) {
        // Tapping the title closes the screen the same way the back icon does.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Seven taps on the version item, each within 800 ms of the last, open the hidden page.
    @SensorsDataInstrumented
    private void onVersionClick(View v) {
        // A gap over 800 ms restarts the count at 1 rather than 0, because the current tap is the
        // first of a new run; taps at 0, 500 and 1000 ms give counts 1, 2 and 3, and a tap at 2000
        // ms drops back to 1.
        if (System.currentTimeMillis() - lastClickTime > 800) {
            clickCount = 1;
        } else {
            clickCount++;
            if (clickCount == 7) {
                // Resetting to 0 before navigating means another seven quick taps are needed to
                // open the page again.
                clickCount = 0;
                PageNavigator.openHiddenPage(this);
            }
        }
        // The timestamp is stored after the check, so the next tap measures its gap from this one.
        lastClickTime = System.currentTimeMillis();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
