/*
 * Shows a daily check-in popup that reads check-in state from the home data stream, marks the
 * consecutive days reached, and offers a normal check-in, a red-packet check-in screen, or an
 * optional automatic check-in five seconds after each refresh. A normal check-in posts to the
 * server and shows a reward dialog; its double button can chain into a reward ad and a second
 * request that multiplies the coins. A made-up winner ticker rewrites itself every few seconds
 * through the shared handler, which also carries the auto check-in task. onDestroy clears both
 * tasks, the countdown timer and the dialog manager, and every exit goes through the overridden
 * finish so the popup closes without animation.
 */
package vip.qfq.component.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.QfqDialogManager;
import com.evtaza.sdk.tool.inner.QfqInnerApiManager;
import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;
import com.evtaza.sdk.tool.view.round.widget.GeneralRoundFrameLayout;
import app.common.ui.util.ToastUtil;

import java.util.Random;

import kit.core.analytics.Analytics;
import kit.core.component.data.ServerConfig;
import lib.common.core.service.QfqHomeManager;
import lib.common.component.util.ScreenUtil;
import kit.core.component.util.PrefsUtil;
import sdk.support.core.main.util.StringUtils;
import lib.common.core.util.CountdownFormatter;
import lib.common.component.util.WindowHelper;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qfq.component.R;
import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qfq.component.storage.QfqHomeSettingModel;

public class QfqCheckInDialog extends AppCompatActivity {
    public Context context = this;
    public TextView broadcastTv;
    /**
     * Seconds until the ticker text is rewritten; showRandomRedPacketText sets it to a value from
     * 2 to 5.
     */
    public int refreshDelay = 0;
    /**
     * Shared by the ticker and auto check-in runnables; onDestroy removes both so neither runs
     * after the activity is gone.
     */
    public Handler handler = new Handler();
    public Runnable refreshRunnable;
    public ImageButton closeButton;

    public ImageView day1View;
    public ImageView day2View;
    public ImageView day3View;
    public ImageView day4View;
    public ImageView day5View;
    public ImageView day6View;
    public ImageView day7View;
    public ImageButton redPacketButton;
    public TextView highRewardTv;
    public Button normalButton;
    public Runnable autoCheckRunnable;
    public CountDownTimer countDownTimer;
    /**
     * Starts from the intent extra. When false, the first model delivered to the observer is
     * treated as stale and skipped, and later models are applied.
     */
    public boolean firstDataReceived = false;
    /**
     * Null until the first accepted update. Click handlers and tracking read it without a null
     * check, which works because the buttons only get listeners in refreshCheckinUi.
     */
    public QfqHomeSettingModel settingModel;

    /**
     * Taken from the last successful check-in response and sent as "code" by
     * requestMultipleReward.
     */
    public String multipleKey;
    public String coinDesc;
    public GeneralRoundFrameLayout adContainer;
    public QfqDialogManager dialogManager;

    /**
     * Must run after setContentView, otherwise every lookup returns null.
     */
    public final void initView() {
        broadcastTv = findViewById(R.id.broastTv);
        closeButton = findViewById(R.id.iv_close);
        day1View = findViewById(R.id.day1Iv);
        day2View = findViewById(R.id.day2Iv);
        day3View = findViewById(R.id.day3Iv);
        day4View = findViewById(R.id.day4Iv);
        day5View = findViewById(R.id.day5Iv);
        day6View = findViewById(R.id.day6Iv);
        day7View = findViewById(R.id.day7Iv);
        redPacketButton = findViewById(R.id.btn_red_packet);
        highRewardTv = findViewById(R.id.highRewardTv);
        normalButton = findViewById(R.id.btn_normal);
        adContainer = findViewById(R.id.ad_container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        WindowHelper.applyWindowFlags(this, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qfq_check_in_3);
        initView();
        showRandomRedPacketText();
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps the field's current value of false.
            firstDataReceived = intent.getBooleanExtra("isLatestData", firstDataReceived);
        }

        if (!firstDataReceived) {    //不是最新数据时先刷新
            QfqHomeManager.getInstance().refreshHomeData(null, 0);
        }
        // The observer is bound to this activity's lifecycle, and each delivered model passes
        // through onSettingModelChanged.
        QfqHomeManager.getInstance().getLiveData().observe(this, this::onSettingModelChanged);

        //信息流广告
        int adWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dpToPx(this, 25 * 2 + 26);
        // The width subtracts 76 dp (25 * 2 + 26) from the screen width; for example a 1080 px
        // screen at density 3 leaves 1080 - 228 = 852 px.
        QfqAdLoaderUtil.loadFeedAd(this, adContainer, adWidth, 0, "checkin_feed", null);
    }

    /**
     * Pairs with onCreate: when a refresh was requested, the first value delivered is the old one
     * and is dropped, so the UI waits for the refreshed model.
     */
    private void onSettingModelChanged(QfqHomeSettingModel settingModel) {
        if (!firstDataReceived) {     //第一次,直接忽略
            firstDataReceived = true;
            return;
        }

        // A null model is ignored and the previous model and UI stay as they are.
        if (settingModel != null) {
            this.settingModel = settingModel;
            refreshCheckinUi();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        if (autoCheckRunnable != null) {
            handler.removeCallbacks(autoCheckRunnable);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (dialogManager != null) {
            dialogManager.onManagerDestroy();
        }
    }

    /**
     * Can run many times: on each accepted model and again when the countdown ends. It rebuilds
     * visibility, listeners, the auto check-in task and the timer from settingModel each time.
     */
    public final void refreshCheckinUi() {
        final int countdown = settingModel.getCheckinCountdown();
        final int days = settingModel.getCheckinKeepDays();
        String highRewardDesc = "";

        if (settingModel.getCheckinCloseAble() == 1) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        // Only 1 to 7 change anything. Other values leave the day images untouched, and images are
        // never reset, so a lower count keeps earlier highlighted days. Only days 3 and 7 set a
        // high-reward label.
        switch (days) {
            case 1:
                day1View.setBackgroundResource(R.drawable.tian1_get);
                break;
            case 2:
                day1View.setBackgroundResource(R.drawable.tian1_get);
                day2View.setBackgroundResource(R.drawable.tian2_get);
                break;
            case 3:
                day1View.setBackgroundResource(R.drawable.tian1_get);
                day2View.setBackgroundResource(R.drawable.tian2_get);
                day3View.setBackgroundResource(R.drawable.tian3_get);
                highRewardDesc = "最高3元";
                break;
            case 4:
                day1View.setBackgroundResource(R.drawable.tian1_get);
                day2View.setBackgroundResource(R.drawable.tian2_get);
                day3View.setBackgroundResource(R.drawable.tian3_get);
                day4View.setBackgroundResource(R.drawable.tian4_get);
                break;
            case 5:
                day1View.setBackgroundResource(R.drawable.tian1_get);
                day2View.setBackgroundResource(R.drawable.tian2_get);
                day3View.setBackgroundResource(R.drawable.tian3_get);
                day4View.setBackgroundResource(R.drawable.tian4_get);
                day5View.setBackgroundResource(R.drawable.tian5_get);
                break;
            case 6:
                day1View.setBackgroundResource(R.drawable.tian1_get);
                day2View.setBackgroundResource(R.drawable.tian2_get);
                day3View.setBackgroundResource(R.drawable.tian3_get);
                day4View.setBackgroundResource(R.drawable.tian4_get);
                day5View.setBackgroundResource(R.drawable.tian5_get);
                day6View.setBackgroundResource(R.drawable.tian6_get);
                break;
            case 7:
                day1View.setBackgroundResource(R.drawable.tian1_get);
                day2View.setBackgroundResource(R.drawable.tian2_get);
                day3View.setBackgroundResource(R.drawable.tian3_get);
                day4View.setBackgroundResource(R.drawable.tian4_get);
                day5View.setBackgroundResource(R.drawable.tian5_get);
                day6View.setBackgroundResource(R.drawable.tian6_get);
                day7View.setBackgroundResource(R.drawable.tian7_get);
                highRewardDesc = "最高6元";
                break;
        }

        // Listeners are attached here rather than in onCreate, so before the first model arrives
        // the buttons do nothing.
        closeButton.setOnClickListener(this::onCloseClick);
        normalButton.setOnClickListener(this::onNormalCheckinClick);
        redPacketButton.setOnClickListener(this::onRedPacketClick);

        // Any earlier pending task is removed first, so repeated refreshes still leave only one
        // auto check-in pending, five seconds after the latest refresh.
        if (settingModel.isIsautocheckin()) {
            if (autoCheckRunnable != null) {
                handler.removeCallbacks(autoCheckRunnable);
            }
            autoCheckRunnable = this::onAutoCheckin;
            handler.postDelayed(autoCheckRunnable, 5000);
        }

        if (countdown != 0) {    //已签过,本次不可签
            redPacketButton.setBackgroundResource(R.drawable.sign_more_btn);
            normalButton.setEnabled(false);
            normalButton.setVisibility(View.VISIBLE);
            highRewardTv.setVisibility(View.GONE);
            // With nothing remaining, the button is hidden and no timer starts.
            if (settingModel.getCheckinRemain() == 0) {
                normalButton.setVisibility(View.GONE);
            } else {
                String countDesc = CountdownFormatter.getInstance(context).format(countdown);
                normalButton.setText("距离下次签到：" + countDesc);
                // Cancels any earlier timer so a refresh does not leave two timers updating the
                // same button.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                // The countdown is in seconds; for example 90 gives a 90000 ms timer that ticks
                // once per second.
                countDownTimer = new CountDownTimer(countdown * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // The long is cast to int before the division; 65000 ms becomes 65
                        // seconds.
                        String countDesc = CountdownFormatter.getInstance(context).format((int) millisUntilFinished / 1000);
                        normalButton.setText("距离下次签到：" + countDesc);
                    }

                    @Override
                    public void onFinish() {
                        // Zeroing the model's countdown makes the re-render take the checkable
                        // branch. With auto check-in on, that re-render also posts a fresh auto
                        // check-in.
                        settingModel.setCheckinCountdown(0);
                        refreshCheckinUi();
                    }
                };
                countDownTimer.start();
            }
            // Both branches log a display event, so each refresh, including the one after the
            // countdown ends, sends another one.
            trackCheckinWindow(0, "签到弹窗展示");
        } else {    //可签
            redPacketButton.setBackgroundResource(R.drawable.qfq_sign_packet_btn);
            normalButton.setText(R.string.qfq_check_in_normal);
            // Only set when days was 3 or 7; otherwise the label keeps its earlier visibility.
            if (!StringUtils.isEmpty(highRewardDesc)) {
                highRewardTv.setText(highRewardDesc);
                highRewardTv.setVisibility(View.VISIBLE);
            }
            // The normal button is shown only when the model allows a normal check-in, even in the
            // checkable state.
            if (settingModel.isIscheckin()) {
                normalButton.setEnabled(true);
                normalButton.setVisibility(View.VISIBLE);
            } else {
                normalButton.setVisibility(View.GONE);
            }
            trackCheckinWindow(0, "签到弹窗展示");
        }
    }

    /**
     * Cancels auto check-in, posts checkinType 0 to Home/Checkin, and on success opens a reward
     * dialog whose button leads to the multiply flow. A network error or a JSON parse failure
     * shows a toast and closes the popup.
     */
    private void onNormalCheckinClick(View v) {
        if (autoCheckRunnable != null) {
            handler.removeCallbacks(autoCheckRunnable);
        }
        // Stored before the request is sent, so it is set whether or not the check-in succeeds.
        PrefsUtil.putBoolean(this, "normal_red_package", true);

        //埋点
        trackCheckinWindow(0, "普通签到点击");

        JSONObject data = new JSONObject();
        try {
            data.put("checkinType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QfqSdkInnerApi.getApiManager().postQfqDataWithPath(ServerConfig.getBaseUrl(), "Home/Checkin", data, new QfqInnerApiManager.QfqRespListener() {
            @Override
            public void onErrorResponse(String error) {
                ToastUtil.show(context, "签到失败，请稍后再试");
                finish();
            }

            @Override
            public void onResponse(JSONObject response) {
                // A null response returns without a toast or finish, leaving the popup open.
                if (response == null) {
                    return;
                }
                try {
                    if (response.getInt("status") == 0) {
                        // A missing model, multiple or ext throws, which the catch below treats as
                        // a failure.
                        JSONObject model = response.getJSONObject("model");
                        //签到成功
                        final int coin = model.optInt("coin");    //本次签到赚到的金币数量
                        // The key is read as "mutiple" in both places, as the server response uses
                        // it here.
                        final JSONObject multiple = model.getJSONObject("mutiple");
                        final int multipleCount = multiple.optInt("mutiple");
                        multipleKey = multiple.optString("key");

                        //金币收益说明
                        JSONObject ext = response.getJSONObject("ext");
                        double cash = ext.optDouble("cash");
                        int cashCoinCount = ext.getInt("coin");
                        // For example ext coin 10000 with cash 1.0 gives "10000≈1.0元".
                        coinDesc = cashCoinCount + "≈" + cash + "元";

                        //签到成功提示
                        trackCheckinWindow(coin, "签到成功");

                        // Values are spliced into the JSON unescaped. They are numbers or the
                        // numeric coinDesc, so the string stays valid JSON. The double button
                        // shows multipleCount + 1, so for example 2 displays 3.
                        getDialogManager().openDialogWithType(QfqCheckInDialog.this, 0, "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+" + coin + "\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_direct_feed\",\"adType\":0,\"coinDesc\":\"" + coinDesc + "\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"topButtonInfo\":{\"text\":\"奖励翻倍\",\"data\":\"double\",\"multipleCount\":" + (multipleCount + 1) + "},\"bottomButtonInfo\":null,\"topCloseButton\":{\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}",
                                new QfqDialogManager.QfqDialogListener() {
                                    @Override
                                    public void onDialogButtonClick(String dialogId, String data) {
                                        // The reward dialog is closed by id before the ad starts;
                                        // the activity stays open until the multiply flow ends.
                                        QfqInnerEventUtil.closeDialog(dialogId);
                                        showMultipleRewardAd();
                                        trackCheckinWindow(coin, "普通签到-翻倍奖励点击");
                                    }

                                    @Override
                                    public void onDialogClose() {
                                        // Closing the reward dialog without taking the double ends
                                        // the popup.
                                        finish();
                                    }
                                });
                    } else {
                        // getString throws when "msg" is absent, which lands in the catch below
                        // with the same toast and finish.
                        String msg = response.getString("msg");
                        if (TextUtils.isEmpty(msg)) {
                            msg = "签到失败，请稍后再试";
                        }
                        ToastUtil.show(context, msg);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.show(context, "签到失败，请稍后再试");
                    finish();
                }
            }
        });
    }

    //展示奖励翻倍广告
    public final void showMultipleRewardAd() {
        // The callback reports whether the ad played, and only then is the multiplied reward
        // requested.
        QfqAdLoaderUtil.loadRewardAd(this, 4, "checkin_multiple_reward", isPlay -> onRewardAdClosed(isPlay));
    }

    /**
     * When isPlay is false nothing is requested and the activity is left as it is.
     */
    private void onRewardAdClosed(boolean isPlay) {
        if (isPlay) {
            requestMultipleReward();
        }
    }

    //翻倍奖励请求
    public final void requestMultipleReward() {
        // Sends the key from the last check-in to Charge/MultipleDo. A non-zero status, a missing
        // model or zero coins ends the popup without a message.
        JSONObject data = new JSONObject();
        try {
            data.put("code", multipleKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QfqSdkInnerApi.getApiManager().postQfqDataWithPath(ServerConfig.getBaseUrl(), "Charge/MultipleDo", data, new QfqInnerApiManager.QfqRespListener() {
            @Override
            public void onErrorResponse(String error) {
                finish();
            }

            @Override
            public void onResponse(JSONObject response) {
                // A missing status reads as 0 through optInt and counts as success.
                int status = response.optInt("status");
                if (status != 0) {
                    finish();
                    return;
                }

                JSONObject model = response.optJSONObject("model");
                if (model == null) {
                    finish();
                    return;
                }

                int coin = model.optInt("coin");
                if (coin == 0) {
                    finish();
                    return;
                }

                try {
                    //金币收益说明
                    JSONObject ext = response.optJSONObject("ext");
                    double cash = ext.optDouble("cash");
                    int cashCoinCount = ext.getInt("coin");
                    // This local shadows the field, so the field keeps the text from the check-in
                    // response.
                    String coinDesc = cashCoinCount + "≈" + cash + "元";

                    //领取成功提示
                    getDialogManager().openDialogWithType(QfqCheckInDialog.this, 0, "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\",\"rewardCount\":\"+" + coin + "\",\"rewardUnit\":\"金币\",\"adCode\":\"checkin_direct_feed\",\"adType\":0,\"coinDesc\":\"" + coinDesc + "\",\"channel\":\"\",\"noIntercept\":0,\"taskId\":\"\",\"actionId\":\"\",\"text1\":\"\",\"text2\":\"\",\"text3\":\"\",\"closeButton\":{\"visible\":1,\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}",
                            new QfqDialogManager.QfqDialogListener() {
                                @Override
                                public void onDialogClose() {
                                    finish();
                                }

                                @Override
                                public void onDialogButtonClick(String dialogId, String data) {

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    /**
     * In the checkable state this opens the red-packet check-in screen without animation;
     * otherwise it only logs the "earn more coins" click. The popup closes in both cases.
     */
    private void onRedPacketClick(View view) {
        if (autoCheckRunnable != null) {
            handler.removeCallbacks(autoCheckRunnable);
        }
        if (settingModel.getCheckinCountdown() == 0) {   //开始红包签
            trackCheckinWindow(0, "红包签到点击");

            //无动画打开红包签到页
            Intent activityIntent = new Intent();
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activityIntent.setClass(context, QfqCheckInPacketDialog.class);
            startActivity(activityIntent);
        } else {   //赚取更多金币
            trackCheckinWindow(0, "赚取更多金币点击");
        }

        finish();
    }

    //执行自动签到
    private void onAutoCheckin() {
        // Unlike the click handler, this finishes only when a check-in is possible. Otherwise it
        // logs the event and leaves the popup open.
        if (settingModel.getCheckinCountdown() == 0) {   //开始红包签
            trackCheckinWindow(0, "红包签到点击");

            //无动画打开红包签到页
            Intent activityIntent = new Intent();
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activityIntent.setClass(context, QfqCheckInPacketDialog.class);
            startActivity(activityIntent);

            finish();
        } else {   //赚取更多金币
            trackCheckinWindow(0, "赚取更多金币点击");
        }
    }

    private void onCloseClick(View view) {
        if (autoCheckRunnable != null) {
            handler.removeCallbacks(autoCheckRunnable);
        }
        trackCheckinWindow(0, "关闭按钮点击");
        finish();
    }

    //签到窗口事件
    public final void trackCheckinWindow(int gold, String event) {
        Analytics trackEvent = Analytics.createEvent("checkinWindows");
        trackEvent.put("checkin_times", settingModel.getCheckinTimes());
        trackEvent.put("continuous_checkin_days", settingModel.getCheckinKeepDays());
        trackEvent.put("account_coins", QfqHomeManager.getInstance().getAccountCoins());
        // The window type follows the countdown: non-zero logs "不可签到", zero logs "可签到".
        trackEvent.put("windows_type", settingModel.getCheckinCountdown() != 0 ? "不可签到" : "可签到");
        if (gold != 0) {
            trackEvent.put("checkin_goldearned_number", gold);
        }
        if (!StringUtils.isEmpty(event)) {
            trackEvent.put("checkin_event", event);
        }

        trackEvent.send();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Builds a made-up winner line, shows it, and reschedules itself every 2 to 5 seconds until
     * onDestroy removes the runnable.
     */
    public final void showRandomRedPacketText() {
        Random random = new Random();
        String text = "";
        for (int i = 0; i < 6; i++) {
            // Math.random() * 26 + 97 falls in 97 to 122, the ASCII codes of 'a' to 'z', so six
            // lowercase letters are added.
            text += ((char) (Math.random() * 26 + 97));
        }
        // nextInt(899) gives 0 to 898, so the suffix is a number from 100 to 998.
        text += (100 + random.nextInt(899));

        // redPacket is a whole number from 0 to 99, so the fractional bounds act as integer cuts:
        // 0 to 15 gives "6" (16 of 100 draws), 16 to 23 gives "5.25", 42 to 61 gives "2.16" (20
        // draws), and 81 to 99 gives "1".
        int redPacket = random.nextInt(100);
        String coin = "";
        if (redPacket <= 15) {
            coin = "6";
        } else if (redPacket <= 23.75) {
            coin = "5.25";
        } else if (redPacket <= 32.5) {
            coin = "4.12";
        } else if (redPacket <= 41.25) {
            coin = "3.88";
        } else if (redPacket <= 61.25) {
            coin = "2.16";
        } else if (redPacket <= 70.0) {
            coin = "2.24";
        } else if (redPacket <= 80.0) {
            coin = "1.88";
        } else {
            coin = "1";
        }

        String broadText = "趣友" + text + " 获得" + coin + "元红包";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(broadText);
        // Index 14 is where the amount starts: the 2-character prefix, 9 random characters and the
        // 3-character " 获得" add up to 14. The span then covers just the amount's length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB821")), 14, 14 + coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        broadcastTv.setText(spannableString);
        refreshDelay = random.nextInt(4) + 2;
        if (refreshRunnable != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        refreshRunnable = () -> showRandomRedPacketText();
        // Any pending runnable was removed above, so only one ticker update is ever pending.
        handler.postDelayed(refreshRunnable, refreshDelay * 1000);
    }

    /**
     * Created on first use; onDestroy only tears it down if it was created.
     */
    public QfqDialogManager getDialogManager() {
        if (dialogManager == null) {
            dialogManager = QfqInnerEventUtil.createDialogManager();
        }
        return dialogManager;
    }
}
