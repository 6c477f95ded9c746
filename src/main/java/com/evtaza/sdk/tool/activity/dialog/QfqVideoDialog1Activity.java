/*
 * Shows a title and a once-a-second countdown, then finishes itself. onCreate sets the layout the
 * subclass chooses, calls readModel to fill title and adConfig, then starts tick. Subclasses
 * change only the layout and the extra the model comes from, so their layouts must keep the title
 * and countdown view ids. The handler holds the pending tick and is cleared in onDestroy.
 */
package com.evtaza.sdk.tool.activity.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.model.deliver.QfqPullVideoDialogModel;

import sdk.support.core.main.util.StringUtils;
import vip.qfq.sdk.R;

/**
 * The "video coming" dialog of request type 1 ("ext_pull_video_dialog_model"): counts down the
 * model's seconds (3 when none) and finishes, as VideoDialogManager then shows the video.
 */
public class QfqVideoDialog1Activity extends AppCompatActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView countdown;
    protected String title;
    /**
     * Stays null when the intent has no model; onCreate then uses the default title and 3 seconds.
     */
    protected QfqPullVideoDialogModel.AdConfig adConfig;

    protected int getLayoutId() {
        return R.layout.qfq_activity_video_dialog1;
    }

    /** Reads the model's title and ad config. */
    protected void readModel() {
        QfqPullVideoDialogModel model = (QfqPullVideoDialogModel) getIntent().getSerializableExtra("ext_pull_video_dialog_model");
        if (model != null) {
            title = model.title;
            adConfig = model.adConfig;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        readModel();
        ((TextView) findViewById(R.id.qfq_video_title)).setText(StringUtils.isEmpty(title) ? getString(R.string.qfq_video_dialog_title) : title);
        countdown = findViewById(R.id.qfq_video_countdown);
        // Counts from adConfig.time when it is positive, else from 3; for example, time 5 shows 5
        // down to 1 and finishes about five seconds later.
        tick(adConfig != null && adConfig.time > 0 ? adConfig.time : 3);
    }

    /**
     * Each call shows seconds and schedules itself with one less; reaching 0 finishes, so a start
     * of 1 shows 1 and finishes a second later.
     */
    private void tick(final int seconds) {
        if (seconds <= 0) {
            finish();
            return;
        }
        countdown.setText(getString(R.string.qfq_video_dialog_countdown, seconds));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(seconds - 1);
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so that no countdown step runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
