/*
 * Shows a newcomer reward screen. It reads the first-reward amount from the loaded home settings,
 * displays it in yuan or coins, and loads a feed ad into a container. The screen closes through
 * finishWithReward, either when the action area is tapped or, when auto get is set, after a
 * three-second countdown. It returns the count and unit as a RESULT_OK intent. Each show and close
 * is sent to analytics with a first_time flag that is true only for the first creation that gets
 * past the settings check.
 */
package vip.qfq.component.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import app.ad.listener.FeedAdListenerAdapter;
import kit.core.analytics.Analytics;
import lib.common.core.service.QfqHomeManager;
import kit.core.component.util.PrefsUtil;
import lib.common.component.util.ScreenUtil;
import lib.common.component.util.WindowHelper;

import vip.qfq.component.R;
import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qfq.component.storage.QfqHomeSettingModel;

public class QfqNewcomerRewardDialog extends AppCompatActivity {

    public ViewGroup adContainer;
    public QfqHomeSettingModel settingModel;
    public TextView actionView;
    public final Handler handler = new Handler();
    public boolean firstShow;//是否首次显示

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WindowHelper.applyWindowFlags(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_newcomer_reward);

        settingModel = QfqHomeManager.getInstance().getLiveData().getValue();
        if (settingModel == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Reads and then clears the stored flag, so only the first creation with settings loaded
        // reports first_time as true. The flag must be set before the show event below sends it.
        firstShow = PrefsUtil.getBoolean(this, "is_first_show_newcomer_reward_dialog", true);
        if (firstShow) {
            PrefsUtil.putBoolean(this, "is_first_show_newcomer_reward_dialog", false);
        }
        int firstReward = settingModel.getFirstReward();
        trackNewcomerReward(firstReward, "新人礼弹窗展示");
        adContainer = findViewById(R.id.ad_container);
        // The ad width is the screen width less 76 dp. The white background is applied only once
        // an ad actually shows, so an empty container stays bare.
        QfqAdLoaderUtil.loadFeedAd(this, adContainer, ScreenUtil.getScreenWidth(this) - ScreenUtil.dpToPx(this, 76.0f), 0, "np_feed", new FeedAdListenerAdapter() {
            @Override
            public void onAdShow() {
                super.onAdShow();
                adContainer.setBackgroundResource(R.drawable.qfq_shape_dialog_white_bg);
            }
        });
        TextView tvContent = findViewById(R.id.tv_content);
        float count;
        String unit;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Amounts above 10000 show in yuan with one decimal, so 25000 gives 2.5元. Amounts of 10000
        // and below show as whole coins, so 8000 gives 8000金币. Either way the unit is drawn at
        // half size.
        if (firstReward > 10000) {
            count = firstReward / 10000f;
            unit = "元";
            spannableStringBuilder.append(String.format(Locale.getDefault(), "%.1f", count)).append("元", new RelativeSizeSpan(0.5f), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            count = firstReward;
            unit = "金币";
            spannableStringBuilder.append(String.format(Locale.getDefault(), "%d", (int) count)).append("金币", new RelativeSizeSpan(0.5f), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(spannableStringBuilder);
        actionView = findViewById(R.id.tv_action);

        View llAction = findViewById(R.id.ll_action);
        llAction.setOnClickListener(view -> onReceiveClicked(count, unit, view));

        // With auto get on, the countdown starts at 3 and closes the screen by itself unless the
        // user taps first.
        if (settingModel.isAutoGetVideo()) {
            updateReceiveButton(count, unit, 3);
        }
    }

    private void onCountdownTick(float count, String unit, int seconds) {
        // Each tick redraws with one second less, so a start of 3 shows 3s, 2s and 1s, then
        // reaches 0 about three seconds later.
        updateReceiveButton(count, unit, seconds - 1);
    }

    @SensorsDataInstrumented
    private void onReceiveClicked(float count, String unit, View view) {
        // Removes the pending countdown tick so the tap and the countdown cannot both finish the
        // screen.
        handler.removeCallbacksAndMessages(null);
        finishWithReward(false, count, unit);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void updateReceiveButton(float count, String unit, int seconds) {
        // Zero ends the countdown and closes as an automatic receive. Any other value shows the
        // seconds left and schedules the next tick.
        if (seconds == 0) {
            actionView.setText("领 取 奖 励");
            finishWithReward(true, count, unit);
        } else {
            actionView.setText(String.format(Locale.getDefault(), "领 取 奖 励(%ds)", seconds));
            handler.postDelayed(() -> onCountdownTick(count, unit, seconds), 1000);
        }
    }

    /**
     * 退出界面
     *
     * @param isAuto 是否是自动退出 用于埋点统计事件
     * @param count  奖励数量
     * @param unit   奖励单位
     */
    public final void finishWithReward(boolean isAuto, float count, String unit) {
        trackNewcomerReward(settingModel.getFirstReward(), isAuto ? "按钮自动点击触发" : "新人礼按钮点击");
        Intent intent = new Intent();
        // count is the displayed number, already divided by 10000 in the yuan case, and unit is
        // the matching 元 or 金币.
        intent.putExtra("count", count);
        intent.putExtra("unit", unit);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 埋点统计事件
     */
    public final void trackNewcomerReward(int goldNumber, String npEvent) {
        Analytics event = Analytics.createEvent("npWindows");
        event.put("gold_number", goldNumber);
        event.put("first_time", firstShow);
        event.put("np_event", npEvent);
        event.send();
    }

    /**
     * Ignores the back key. The screen leaves only through the action area, the countdown, or the
     * missing-settings exit in onCreate.
     */
    @Override
    public void onBackPressed() {
    }

}
