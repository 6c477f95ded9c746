/*
 * Drives the SDK's dialog and pop activities from a plain host activity under Robolectric. It
 * checks their texts, ad containers, timers and the events sent to the caller's listeners. Each
 * test opens a screen through QfqInnerEventUtil or WidgetManagerAdapter, takes the intent the host
 * started, builds that activity and idles the main looper so queued work runs. Both listeners
 * append to one shared events list, so the order of its entries shows which callbacks fired and
 * when. The test server serves CONFIG, and the screens load their ads from its codes.
 */
package com.evtaza.sdk.tool.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtaza.sdk.tool.QfqDialogManager;
import com.evtaza.sdk.tool.QfqExtVideoDialogManager;
import com.evtaza.sdk.tool.activity.dialog.QfqCsjAdDialogActivity;
import com.evtaza.sdk.tool.activity.dialog.QfqVideoDialog1Activity;
import com.evtaza.sdk.tool.activity.pop.QfqTakePopActivity;
import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.loader.WidgetManagerAdapter;
import testing.ServerTest;
import vip.qfq.sdk.R;

@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest extends ServerTest {

    /**
     * All switches are on, with one platform and four ad codes. feed and reward load, while
     * nf_feed and nf_full are the codes the tests expect to give no ad.
     */
    private static final String CONFIG = "{turn:1,adTurn:1,exAdTurn:1,platforms:{csj:'5000001'},adList:["
            + "{adCode:'feed',channel:'csj',adId:'901feed',renderType:0},"
            + "{adCode:'nf_feed',channel:'csj',adId:'nofill1',renderType:0},"
            + "{adCode:'reward',channel:'csj',adId:'901reward',renderType:0},"
            + "{adCode:'nf_full',channel:'csj',adId:'nofill6',renderType:0}]}";

    /** The dialog JSON of the check-in screen, with its feed ad code. */
    private static final String REWARD_DIALOG = "{\"iconUrl\":\"\",\"title\":\"获得奖励\",\"hasReward\":1,\"desc\":\"\","
            + "\"rewardCount\":\"+100\",\"rewardUnit\":\"金币\",\"adCode\":\"feed\",\"adType\":0,\"coinDesc\":\"100≈0.01元\","
            + "\"topButtonInfo\":{\"text\":\"奖励翻倍\",\"data\":\"double\",\"multipleCount\":3},\"bottomButtonInfo\":null,"
            + "\"topCloseButton\":{\"time\":3,\"data\":\"inherit\"},\"extraButton\":null}";

    /**
     * A new list for each test instance. Entries have the form dialogId:data, error:msg or close.
     */
    private final List<String> events = new ArrayList<>();
    private Activity host;

    private final QfqDialogManager.QfqDialogListener dialogListener = new QfqDialogManager.QfqDialogListener() {
        @Override
        public void onDialogButtonClick(String dialogId, String data) {
            events.add(dialogId + ":" + data);
        }

        @Override
        public void onDialogClose() {
            events.add("close");
        }
    };

    private final QfqExtVideoDialogManager.QfqExtVideoDialogListener videoListener = new QfqExtVideoDialogManager.QfqExtVideoDialogListener() {
        @Override
        public void onDialogError(String msg) {
            events.add("error:" + msg);
        }

        @Override
        public void onDialogClose() {
            events.add("close");
        }
    };

    @Before
    public void startSdk() {
        // Must be set before initSdk, which is the call that fetches the config.
        server.setAdConfigModel(CONFIG);
        assertNull(initSdk(true));
        // Every screen is started from this host, so its shadow records the intents the helper
        // inspects.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity that the host started last. */
    private <T extends Activity> T started(Class<T> type) {
        // Pops the next started intent, so each call consumes exactly one start and a second
        // screen needs a second open.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work the activity posted on the main looper during setup, such as filling its ad
        // container, before the assertions look at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int ads(Activity activity, int containerId) {
        return ((ViewGroup) activity.findViewById(containerId)).getChildCount();
    }

    @Test
    public void rewardDialogShowsItsTextsAndAdAndReportsItsButton() {
        QfqInnerEventUtil.createDialogManager().openDialogWithType(host, 0, REWARD_DIALOG, dialogListener);
        QfqCsjAdDialogActivity dialog = started(QfqCsjAdDialogActivity.class);
        // The dialog's id travels in the code extra; it is both what the listener reports and what
        // closeDialog takes.
        String id = dialog.getIntent().getStringExtra("code");
        assertEquals("获得奖励", text(dialog, R.id.qfq_dialog_title));
        assertEquals("+100金币", text(dialog, R.id.qfq_dialog_reward));
        assertEquals("100≈0.01元", text(dialog, R.id.qfq_dialog_coin_desc));
        assertEquals("奖励翻倍", text(dialog, R.id.qfq_dialog_top_button));
        // One child in the container means the feed ad was rendered into the dialog.
        assertEquals(1, ads(dialog, R.id.qfq_dialog_ad_container));

        dialog.findViewById(R.id.qfq_dialog_top_button).performClick();
        // A click reports id:data with the top button's data and does not close the dialog by
        // itself.
        assertEquals("[" + id + ":double]", events.toString());
        // the caller closes it after a button: no close comes back
        QfqInnerEventUtil.closeDialog(id);
        assertTrue(dialog.isFinishing());
        assertEquals(1, events.size());
    }

    @Test
    public void rewardDialogCloseShowsAfterItsTimeAndReportsTheClose() {
        QfqInnerEventUtil.createDialogManager().openDialogWithType(host, 0, REWARD_DIALOG, dialogListener);
        QfqCsjAdDialogActivity dialog = started(QfqCsjAdDialogActivity.class);
        View close = dialog.findViewById(R.id.qfq_dialog_top_close);
        // Hidden until topCloseButton.time runs out; idling the main looper for those 3 seconds
        // makes it visible.
        assertEquals(View.INVISIBLE, close.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals("[close]", events.toString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void takePopShowsItsTextsAndReportsItsButtons() {
        // Type 2 opens the take pop, here with able:1 and isVideo:1 on its top button.
        QfqInnerEventUtil.createDialogManager().openDialogWithType(host, 2, "{title:'红包',rewardCount:'+200',rewardUnit:'金币',"
                + "text1:'恭喜发财',text2:'看视频领取',adCode:'feed',topButtonInfo:{able:1,text:'开',data:'open',isVideo:1}}", dialogListener);
        QfqTakePopActivity pop = started(QfqTakePopActivity.class);
        assertEquals("+200金币", text(pop, R.id.packRewardTv));
        assertEquals("恭喜发财", text(pop, R.id.packTip2Btn));
        assertEquals("看视频领取", text(pop, R.id.packTip3Tv));
        TextView open = pop.findViewById(R.id.packRewardOpenIv);
        assertEquals("开", open.getText().toString());
        // For this button config the open text is drawn in #FD3535 and carries a left drawable.
        assertEquals(Color.parseColor("#FD3535"), open.getCurrentTextColor());
        assertNotNull(open.getCompoundDrawables()[0]);
        assertEquals(1, ads(pop, R.id.packRewardAdContainer));

        // The click target is the frame around the open text, not the text view itself.
        pop.findViewById(R.id.packRewardOpenFl).performClick();
        // The pop reports its model's fromUrl as the dialog id, followed by the button data.
        assertEquals(pop.popModel.fromUrl + ":open", events.get(0));
        pop.findViewById(R.id.packRewardCloseIv).performClick();
        assertEquals("close", events.get(1));
        assertTrue(pop.isFinishing());
    }

    @Test
    public void pullVideoShowsItsDialogThenTheRewardVideoAndReportsTheClose() {
        // Type 1 with time 2 opens the countdown dialog; the reward video is requested only after
        // the countdown ends.
        QfqInnerEventUtil.createExtVideoDialogManager().pullVideoWithDialog(host, 1,
                "{adConfig:{time:2,adType:4,adCode:'reward'}}", videoListener);
        QfqVideoDialog1Activity dialog = started(QfqVideoDialog1Activity.class);
        // The countdown text is built from time, and nothing is reported before it ends.
        assertEquals("2 秒后播放", text(dialog, R.id.qfq_video_countdown));
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The reward ad finishes asynchronously after the countdown, so the test waits for the
        // close instead of asserting at once.
        await(() -> !events.isEmpty());
        assertTrue(dialog.isFinishing());
        assertEquals("[close]", events.toString());
    }

    @Test
    public void pullVideoReportsBadParamsFailuresAndAdsOff() {
        QfqExtVideoDialogManager manager = QfqInnerEventUtil.createExtVideoDialogManager();
        // Empty params fail at once with the parameter error, and no activity is started.
        manager.pullVideoWithDialog(host, 2, "", videoListener);
        assertNull(shadowOf(host).getNextStartedActivity());
        // adType 5 with nf_full: after the 1-second countdown the full-screen video fails to load,
        // and that failure is the second event.
        manager.pullVideoWithDialog(host, 2, "{adConfig:{time:1,adType:5,adCode:'nf_full'}}", videoListener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> events.size() == 2);
        assertEquals("[error:参数出错, error:全屏视频加载失败]", events.toString());
        // Unparseable JSON is refused synchronously, with no countdown, so the third event is
        // already there.
        manager.pullVideoWithDialog(host, 1, "not json", videoListener);
        assertEquals("error:参数出错", events.get(2));

        // ads off: the dialog only closes
        server.setAdConfigModel("{turn:1,adTurn:0}");
        assertNull(initSdk(true));
        manager.pullVideoWithDialog(host, 1, "{adConfig:{time:1,adType:4,adCode:'reward'}}", videoListener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The fourth event is close rather than an error.
        assertEquals("close", events.get(3));
    }

    @Test
    public void popAdShowsTheAdAndClosesOnItsButtonOrWithoutAnAd() {
        // The boolean ends up in the is_transparent extra; with the feed code the ad fills the
        // container.
        new WidgetManagerAdapter().showPodAd(host, "feed", false);
        QfqPopAdActivity pop = started(QfqPopAdActivity.class);
        assertFalse(pop.getIntent().getBooleanExtra("is_transparent", true));
        assertEquals(1, ads(pop, R.id.qfq_pop_ad_container));
        pop.findViewById(R.id.qfq_pop_ad_close).performClick();
        assertTrue(pop.isFinishing());

        // nf_feed yields no ad, so the pop finishes itself right after setup, without any click.
        new WidgetManagerAdapter().showPodAd(host, "nf_feed", true);
        pop = started(QfqPopAdActivity.class);
        assertTrue(pop.getIntent().getBooleanExtra("is_transparent", false));
        assertTrue(pop.isFinishing());
    }
}
