/*
 * Tests the check-in dialog, the red packet, the newcomer reward and the video reward screen
 * against the test server. start installs two reward-video ad codes, starts the SDK and logs a
 * user in. Helpers then fetch home data, post a check-in, or set home data directly into
 * QfqHomeManager's live data, which the dialogs observe. Reward videos end in a
 * QfqCsjAdDialogActivity whose params extra carries the reward text, and awaitRewardDialog picks
 * that intent out of the activities a screen started. Timed behaviour such as countdowns and
 * auto-close is driven by advancing the main looper's clock.
 */
package vip.qfq.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqUserManager;
import com.evtaza.sdk.tool.activity.dialog.QfqCsjAdDialogActivity;
import com.evtaza.sdk.tool.inner.QfqInnerApiManager;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;
import com.evtaza.sdk.tool.model.QfqUserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.ui.util.JsonUtil;
import kit.core.component.data.ServerConfig;
import lib.common.core.service.QfqHomeManager;
import testing.ServerTest;
import vip.qfq.component.R;
import vip.qfq.component.storage.QfqHomeSettingModel;

@RunWith(RobolectricTestRunner.class)
public class CheckInDialogsTest extends ServerTest {

    /**
     * Builds one ad config entry on the csj channel; only the ad code and the ad id vary between
     * entries.
     */
    private static String ad(String code, String adId) {
        return String.format("{adCode:'%s',channel:'csj',adId:'%s',renderType:0,priority:0,desc:'d'}", code, adId);
    }

    /** Starts the SDK with the check-in reward videos; rpVideo is the red packet's ad id. */
    private void start(String rpVideo) {
        // checkin_multiple_reward backs the double-coins video and checkin_RP_reward the red
        // packet video, whose id each test chooses.
        server.setAdConfigModel("{turn:1,adTurn:1,platforms:{csj:'5000001'},adList:["
                + ad("checkin_multiple_reward", "901double") + "," + ad("checkin_RP_reward", rpVideo) + "]}");
        assertNull(initSdk(true));
        AtomicBoolean done = new AtomicBoolean();
        // start blocks until the login succeeds, and a failed login throws AssertionError instead
        // of leaving the wait open.
        QfqAdSdk.getUserManager().login("checkin-user", new JSONObject(), new QfqUserManager.UserListener() {
            @Override
            public void loginSucceed(QfqUserInfo info, String rawJson) {
                done.set(true);
            }

            @Override
            public void loginFailed(String msg) {
                throw new AssertionError(msg);
            }
        });
        await(done::get);
    }

    private static QfqHomeSettingModel refresh() {
        AtomicBoolean done = new AtomicBoolean();
        // Returns the live data after the refresh. The listener ends the wait on an error too, so
        // a failed refresh returns whatever value was there before instead of hanging.
        QfqHomeManager.getInstance().refreshHomeData(listener(done), 0);
        await(done::get);
        return QfqHomeManager.getInstance().getLiveData().getValue();
    }

    private static void checkIn() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        // Posts a check-in of type 0 straight to the server, so a test can begin with today
        // already checked in.
        QfqSdkInnerApi.getApiManager().postQfqDataWithPath(ServerConfig.getBaseUrl(), "Home/Checkin",
                new JSONObject().put("checkinType", 0), listener(done));
        await(done::get);
    }

    /**
     * Both outcomes set done, so callers wait only for an answer, never for success.
     */
    private static QfqInnerApiManager.QfqRespListener listener(AtomicBoolean done) {
        return new QfqInnerApiManager.QfqRespListener() {
            @Override
            public void onResponse(JSONObject response) {
                done.set(true);
            }

            @Override
            public void onErrorResponse(String error) {
                done.set(true);
            }
        };
    }

    /** Home data as the server would send it. */
    @SuppressWarnings("unchecked")
    private static void setHomeData(String json) {
        ((MutableLiveData<QfqHomeSettingModel>) QfqHomeManager.getInstance().getLiveData())
                .setValue(JsonUtil.fromJson(json, QfqHomeSettingModel.class));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // Every dialog is built through the full create-start-resume cycle with the isLatestData
        // extra set to true.
        return Robolectric.buildActivity(type, new Intent().putExtra("isLatestData", true)).setup().get();
    }

    /** The next reward dialog that the activity opens, waiting for the server if need be. */
    private static Intent awaitRewardDialog(Activity activity) {
        Intent[] found = new Intent[1];
        // Drains started intents until a reward dialog appears, and keeps polling while the
        // server's answer is pending. Any other intent met along the way is consumed and no longer
        // available to the test.
        await(() -> {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                if (next.getComponent().getClassName().equals(QfqCsjAdDialogActivity.class.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static int background(View view) {
        // Gives the resource id that a view's background drawable was created from, for comparison
        // with R.drawable constants.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void checkInRewardsCoinsAndDoublesThemAfterAFinishedVideo() {
        start("901rp");
        refresh();
        QfqCheckInDialog dialog = open(QfqCheckInDialog.class);
        assertEquals(View.VISIBLE, dialog.normalButton.getVisibility());

        // A plain check-in awards 100 coins, so the reward dialog's params show "+100".
        dialog.normalButton.performClick();
        Intent reward = awaitRewardDialog(dialog);
        assertTrue(reward.getStringExtra("params").contains("\"rewardCount\":\"+100\""));
        // the reward dialog's double button: the video plays to its end, then the server doubles
        QfqCsjAdDialogActivity rewardDialog = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, reward).setup().get();
        rewardDialog.findViewById(R.id.qfq_dialog_top_button).performClick();
        assertTrue(awaitRewardDialog(dialog).getStringExtra("params").contains("\"rewardCount\":\"+200\""));
        refresh();
        // The account total is 100 from the check-in plus 200 from the doubled video, which makes
        // 300.
        assertEquals(300, QfqHomeManager.getInstance().getAccountCoins());
    }

    @Test
    public void afterCheckInItShowsTheStreakTheMoreCoinsEntryAndTheCountdown() throws Exception {
        start("901rp");
        checkIn();
        refresh();
        QfqCheckInDialog dialog = open(QfqCheckInDialog.class);
        // After one check-in, day one shows its checked-in image, day two keeps the plain day
        // background, and the red packet button becomes the more-coins entry.
        assertEquals(R.drawable.tian1_get, background(dialog.day1View));
        assertEquals(R.drawable.qfq_check_in_day_bg, background(dialog.day2View));
        assertEquals(R.drawable.sign_more_btn, background(dialog.redPacketButton));
        assertEquals(View.GONE, dialog.normalButton.getVisibility()); // no check-in left today

        // checkinCountdown is in seconds: 7200 s reads 02:00:00, and one second of looper time
        // later it reads 01:59:59. The button stays disabled while it counts down.
        setHomeData("{checkinCountdown:7200,checkinRemain:1,checkinKeepDays:1}");
        assertEquals("距离下次签到：02:00:00", dialog.normalButton.getText().toString());
        assertFalse(dialog.normalButton.isEnabled());
        idle(1000);
        assertEquals("距离下次签到：01:59:59", dialog.normalButton.getText().toString());
    }

    @Test
    public void autoCheckInOpensTheRedPacketAfterFiveSeconds() {
        start("901rp");
        setHomeData("{checkinKeepDays:3,isautocheckin:true,ischeckin:true,checkinCloseAble:1}");
        QfqCheckInDialog dialog = open(QfqCheckInDialog.class);
        // Three kept days give the third day its checked-in image, and checkinCloseAble 1 makes
        // the close button visible.
        assertEquals(R.drawable.tian3_get, background(dialog.day3View));
        assertEquals("最高3元", dialog.highRewardTv.getText().toString());
        assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());

        // At 4900 ms the dialog is still open. The further 100 ms reaches 5000 ms, when it
        // finishes and starts QfqCheckInPacketDialog.
        idle(4900);
        assertFalse(dialog.isFinishing());
        idle(100);
        assertTrue(dialog.isFinishing());
        assertEquals(QfqCheckInPacketDialog.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrFailedCheckInToastsAndCloses() throws Exception {
        start("901rp");
        checkIn();
        // stale data: the dialog offers a check-in that the server refuses
        setHomeData("{ischeckin:true}");
        QfqCheckInDialog refused = open(QfqCheckInDialog.class);
        // Because today is already checked in, the server refuses this click, and the dialog shows
        // the refusal toast and closes.
        refused.normalButton.performClick();
        await(refused::isFinishing);
        assertEquals("今日已签到，请明天再来", ShadowToast.getTextOfLatestToast());

        // With the server down the same click fails outright, and the dialog shows the failure
        // toast before closing.
        server.setDown(true);
        QfqCheckInDialog failed = open(QfqCheckInDialog.class);
        failed.normalButton.performClick();
        await(failed::isFinishing);
        assertEquals("签到失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redPacketChecksInAfterAFinishedVideo() {
        start("901rp");
        refresh();
        QfqCheckInPacketDialog packet = open(QfqCheckInPacketDialog.class);
        assertEquals("最高1元", ((TextView) packet.findViewById(R.id.tv_content)).getText().toString());

        idle(1500); // the video starts by itself
        Intent reward = awaitRewardDialog(packet);
        // The red packet's video is worth 1000 coins, shown as "+1000" in the reward params.
        assertTrue(reward.getStringExtra("params").contains("\"rewardCount\":\"+1000\""));
        // the screen stays under its reward popup until the popup closes
        assertFalse(packet.isFinishing());
        QfqCsjAdDialogActivity rewardDialog = Robolectric.buildActivity(QfqCsjAdDialogActivity.class, reward).setup().get();
        // Three seconds of looper time pass before the popup's close button is clicked, and only
        // that close finishes the packet screen.
        idle(3000);
        rewardDialog.findViewById(R.id.qfq_dialog_close).performClick();
        assertTrue(packet.isFinishing());
    }

    @Test
    public void redPacketWithoutAFinishedVideoDoesNotCheckIn() {
        // Here the red packet's ad id is one whose video does not finish. Opening the packet then
        // closes it without a check-in, and the refreshed count stays at 0.
        start("noreward_rp");
        refresh();
        QfqCheckInPacketDialog packet = open(QfqCheckInPacketDialog.class);
        packet.findViewById(R.id.iv_open).performClick();
        await(packet::isFinishing);
        assertEquals(0, refresh().getCheckinTimes());
    }

    @Test
    public void newcomerRewardShowsCoinsAndIsClaimedByATap() {
        start("901rp");
        refresh();
        QfqNewcomerRewardDialog dialog = open(QfqNewcomerRewardDialog.class);
        // The default home data shows the newcomer reward in coins. Tapping claims it and finishes
        // with RESULT_OK, count 5000 and unit 金币.
        assertEquals("5000金币", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.ll_action).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals(5000f, shadowOf(dialog).getResultIntent().getFloatExtra("count", 0), 0);
        assertEquals("金币", shadowOf(dialog).getResultIntent().getStringExtra("unit"));
    }

    @Test
    public void newcomerRewardShowsYuanAndIsClaimedByItsCountdown() {
        start("901rp");
        // firstReward 25000 is shown as 2.5 in yuan (25000 / 10000). With autoGetVideo, the button
        // text counts down from 3s.
        setHomeData("{firstReward:25000,autoGetVideo:true}");
        QfqNewcomerRewardDialog dialog = open(QfqNewcomerRewardDialog.class);
        assertEquals("2.5元", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("领 取 奖 励(3s)", dialog.actionView.getText().toString());

        // After 2000 ms the text reads 1s. The last 1000 ms claims the reward without a tap, with
        // count 2.5 and unit 元.
        idle(2000);
        assertEquals("领 取 奖 励(1s)", dialog.actionView.getText().toString());
        idle(1000);
        assertTrue(dialog.isFinishing());
        assertEquals(2.5f, shadowOf(dialog).getResultIntent().getFloatExtra("count", 0), 0);
        assertEquals("元", shadowOf(dialog).getResultIntent().getStringExtra("unit"));
    }

    @Test
    public void videoRewardShowsItsTextAndClosesAfterOneTurn() {
        // The data extra is shown unchanged, and the screen closes itself within 2000 ms of looper
        // time.
        VideoRewardTempActivity activity = Robolectric.buildActivity(VideoRewardTempActivity.class,
                new Intent().putExtra("data", "+100金币")).setup().get();
        assertEquals("+100金币", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        idle(2000);
        assertTrue(activity.isFinishing());
    }
}
