/*
 * Runs a check-in red-packet screen. It shows a capped cash amount chosen from the user's
 * consecutive check-in days, then starts a reward video when the open button is tapped or 1.5
 * seconds after creation, whichever comes first. A completed video leads to a check-in POST to the
 * server. A successful reply is sent to analytics and shown in a reward popup, and closing that
 * popup finishes the screen. A failed video, an error or a rejected reply finishes the screen at
 * once. The handler and the lazily created dialog manager are shared state that onDestroy cleans
 * up.
 */
package vip.qfq.component.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.QfqDialogManager;
import com.evtaza.sdk.tool.inner.QfqInnerApiManager;
import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.common.ui.util.ToastUtil;

import kit.core.analytics.Analytics;
import kit.core.component.data.ServerConfig;
import lib.common.core.service.QfqHomeManager;
import sdk.support.core.main.util.StringUtils;
import lib.common.component.util.WindowHelper;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qfq.component.R;
import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qfq.component.storage.QfqHomeSettingModel;

public class QfqCheckInPacketDialog extends AppCompatActivity {

    /**
     * Carries the automatic loadVideo posted in onCreate. Clearing it on a tap or in onDestroy
     * keeps the video from starting twice or after the screen is gone.
     */
    public Handler handler = new Handler();
    /**
     * Created on first use by getDialogManager, so it stays null unless a reward popup was opened;
     * onDestroy checks for that.
     */
    public QfqDialogManager dialogManager;

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 drops the exit animation, and every finish call in this class goes through
        // here.
        overridePendingTransition(0, 0);
    }

    @SensorsDataInstrumented
    private void onOpenClicked(View view) {
        // Cancels the pending automatic loadVideo so a tap before the 1.5 second delay does not
        // start the video a second time.
        handler.removeCallbacksAndMessages(null);
        loadVideo();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public QfqDialogManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = QfqInnerEventUtil.createDialogManager();
        }
        return dialogManager;
    }

    public final void loadVideo() {
        // Once the video starts, a tap on the open button starts no second one.
        findViewById(R.id.iv_open).setOnClickListener(null);
        QfqAdLoaderUtil.loadRewardAd(this, 4, "checkin_RP_reward", result -> {
            // A false result closes the screen without any check-in request; only a true one
            // reaches the server.
            if (result) {
                requestCheckin();//请求签到接口
            } else {
                finish();
            }
        });
    }

    public final void requestCheckin() {
        JSONObject body = new JSONObject();
        try {
            // checkinType is fixed at 1 for every request sent from this screen.
            body.put("checkinType", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QfqSdkInnerApi.getApiManager().postQfqDataWithPath(ServerConfig.getBaseUrl(), "Home/Checkin", body, new QfqInnerApiManager.QfqRespListener() {
            @Override
            public void onErrorResponse(String msg) {
                ToastUtil.show(QfqCheckInPacketDialog.this, "签到失败，请稍后再试");
                finish();
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    try {
                        // Status 0 is the only success case. Any other status shows the server's
                        // msg, or the default failure text when msg is empty.
                        if (response.getInt("status") == 0) {
                            JSONObject model = response.optJSONObject("model");
                            int coin = model.optInt("coin");
                            recordCheckin(coin, "签到成功");

                            JSONObject ext = response.optJSONObject("ext");
                            double cash = ext.optDouble("cash");
                            // For example, an ext coin of 5000 and a cash of 0.5 give "5000≈0.5元",
                            // which fills the popup's coinDesc field.
                            String coinDesc = ext.getInt("coin") + "≈" + cash + "元";

                            //显示展示弹窗
                            String content = "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+" + coin + "\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_multiple_feed\",\"adType\":0,\"coinDesc\":\"" + coinDesc + "\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"bottomButtonInfo\":null,\"closeButton\":{\"visible\":1,\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}";
                            // The popup is described by a JSON string built by concatenation; with
                            // coin 100, its rewardCount becomes "+100".
                            getDialogManager().openDialogWithType(QfqCheckInPacketDialog.this, 0, content, new QfqDialogManager.QfqDialogListener() {
                                @Override
                                public void onDialogClose() {
                                    // Closing the reward popup is what ends this screen after a
                                    // successful check-in.
                                    finish();
                                }

                                @Override
                                public void onDialogButtonClick(String dialogId, String data) {

                                }
                            });//签到成功弹窗显示
                            // The popup's close finishes this screen.
                            return;
                        } else {
                            String msg = response.getString("msg");
                            if (TextUtils.isEmpty(msg)) {
                                msg = "签到失败，请稍后再试";
                            }
                            ToastUtil.show(QfqCheckInPacketDialog.this, msg);
                        }
                    } catch (JSONException e) {
                        // A missing status or msg key lands here, and the user sees the default
                        // failure toast before the finish below.
                        e.printStackTrace();
                        ToastUtil.show(QfqCheckInPacketDialog.this, "签到失败，请稍后再试");
                    }
                }

                // Runs on every path of this callback except the opened reward popup.
                finish();
            }
        });

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WindowHelper.applyWindowFlags(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_packet);

        // The home settings must already be in the shared live data. Without them there is no day
        // count to show, so the screen closes at once.
        QfqHomeSettingModel homeSetting = QfqHomeManager.getInstance().getLiveData().getValue();
        if (homeSetting == null) {
            finish();
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int checkinKeepDays = homeSetting.getCheckinKeepDays();
        // Keep days of 2 show 最高3元 and 6 show 最高6元; any other count, including 0, shows 最高1元.
        if (checkinKeepDays == 2) {
            spannableStringBuilder.append("最高3元");
        } else if (checkinKeepDays == 6) {
            spannableStringBuilder.append("最高6元");
        } else {
            spannableStringBuilder.append("最高1元");
        }
        // Indices 2 to 3 cover the single digit in each of the three texts. In 最高3元, for example,
        // 最 is at 0, 高 at 1 and 3 at 2, so the 3 is enlarged 1.8 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.8f), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(spannableStringBuilder);

        View ivOpen = findViewById(R.id.iv_open);
        ivOpen.setOnClickListener(this::onOpenClicked);

        // Starts the video on its own after 1.5 seconds if the user has not tapped open first.
        handler.postDelayed(this::loadVideo, 1500);
    }

    @Override
    public void onDestroy() {
        // Drops a still-pending automatic loadVideo so it cannot run on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (dialogManager != null) {
            dialogManager.onManagerDestroy();
        }
        super.onDestroy();
    }

    /**
     * 埋点统计事件
     */
    public final void recordCheckin(int goldNumber, String checkinEvent) {
        Analytics event = Analytics.createEvent("checkinWindows");
        // A zero coin count and an empty event text are left out of the event rather than sent as
        // values.
        if (goldNumber != 0) {
            event.put("checkin_goldearned_number", goldNumber);
        }
        if (!StringUtils.isEmpty(checkinEvent)) {
            event.put("checkin_event", checkinEvent);
        }
        event.send();
    }
}
