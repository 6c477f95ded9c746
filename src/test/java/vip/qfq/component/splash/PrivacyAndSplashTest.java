/*
 * Drives the privacy dialog and the splash screen through Robolectric. The privacy tests click the
 * dialog's buttons, then read the stored HAS_SHOW_PRIVACY flag and the activity result. The splash
 * tests build QfqSplashActivity, which asks for privacy with startActivityForResult, feed it the
 * user's answer, and watch how the splash ends. The three endings are by its load timer when the
 * server never answers, through a second ad entry when the first fails, and as a return splash
 * after the app has spent time in the background. Splash outcomes are observed through listeners
 * added to the shared QfqSplashManager.
 */
package vip.qfq.component.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;

import app.core.component.splash.SplashListener;
import kit.core.component.util.PrefsUtil;
import sdk.kit.core.base.util.UrlConfig;
import vip.qfq.component.splash.lifecycle.QfqProcessLifecycleOwnerInitializer;
import testing.ServerTest;
import vip.qfq.component.R;
import vip.qfq.component.sdk.QfqManager;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndSplashTest extends ServerTest {

    private final QfqSplashManager splash = QfqSplashManager.getInstance();

    private QfqPrivacyActivity privacy() {
        return Robolectric.buildActivity(QfqPrivacyActivity.class).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void privacyAgreeOrRefuseOnceThenAgreeStoresConsent() {
        QfqPrivacyActivity first = privacy();
        // Agreeing at once finishes with RESULT_OK and stores the flag; the next line clears that
        // flag so the dialog shows again.
        click(first, R.id.tv_positive);
        assertEquals(Activity.RESULT_OK, shadowOf(first).getResultCode());
        assertTrue(PrefsUtil.getBoolean(app, "HAS_SHOW_PRIVACY"));

        PrefsUtil.putBoolean(app, "HAS_SHOW_PRIVACY", false);
        QfqPrivacyActivity second = privacy();
        // A first refusal does not finish the dialog. It switches to a reminder title with a
        // visible header image and two clickable links.
        click(second, R.id.tv_negative);
        assertFalse(second.isFinishing());
        assertEquals("温馨提示", second.titleText.getText().toString());
        assertEquals(View.VISIBLE, second.headerImage.getVisibility());
        Spanned text = (Spanned) second.contentText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Spans are read in text order: the first covers the privacy policy and the second the
        // user agreement. Each click starts a page whose title extra names that document.
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《用户服务协议》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[0].onClick(second.contentText);
        assertEquals("隐私政策", shadowOf(second).getNextStartedActivity().getStringExtra("title"));
        links[1].onClick(second.contentText);
        assertEquals("用户协议", shadowOf(second).getNextStartedActivity().getStringExtra("title"));
        click(second, R.id.tv_positive);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
    }

    @Test
    public void privacyRefusedTwiceCancelsAndAsksAgainNextTime() {
        QfqPrivacyActivity dialog = privacy();
        click(dialog, R.id.tv_negative);
        // The second refusal finishes the dialog with RESULT_CANCELED, and a later check on a
        // fresh activity returns false.
        click(dialog, R.id.tv_negative);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        assertFalse(QfqPrivacyActivity.checkAndShowPrivacy(Robolectric.buildActivity(Activity.class).setup().get()));
    }

    @Test
    public void refusingPrivacyClosesTheApp() {
        QfqSplashActivity activity = Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled privacy result alone is enough to finish the splash.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(activity.isFinishing());
    }

    /** A splash of a new user: asks for privacy; the user agrees. */
    private QfqSplashActivity splashWithConsent() {
        QfqSplashActivity activity = Robolectric.buildActivity(QfqSplashActivity.class).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request is answered with RESULT_OK, as the privacy dialog does after agreement, and
        // the reply intent carries no extras.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        return activity;
    }

    @Test
    public void aSplashWhoseSdkStartNeverAnswersEndsAtTheLoadTimer() throws Exception {
        // Holds the reported finish type; -1 shows that onFinish was never called.
        final int[] type = {-1};
        splash.addListener(new SplashListener() {
            @Override
            public void onFinish(int t) {
                type[0] = t;
            }

            @Override
            public void onAdShow(String adCode) {
            }
        });
        // a server that takes the request and never answers
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // baseUrl is a static field, so every request made during this block goes to the
            // silent socket.
            UrlConfig.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            QfqSplashActivity activity = splashWithConsent();
            // Nine seconds of main-looper time run past the splash's load timer, after which the
            // splash must be finishing with finish type 4.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertTrue(activity.isFinishing());
            assertEquals(4, type[0]);
        }
        // closed, the request fails within this test
        await(() -> QfqManager.getInstance().initResult != null);
    }

    @Test
    public void aFailedPrimarySplashLoadsTheBackupChannelOnce() {
        // Both entries share the code cleaner_splash. The first id is the one that fails, and
        // onAdShow still reports that code once the second entry is shown.
        server.setAdConfigModel("{turn:1,adTurn:1,platforms:{csj:'5000001'},adList:["
                + "{adCode:'cleaner_splash',channel:'csj',adId:'nofill_a'},"
                + "{adCode:'cleaner_splash',channel:'csj',adId:'901splash'}]}");
        final String[] shown = {null};
        splash.addListener(new SplashListener() {
            @Override
            public void onFinish(int t) {
            }

            @Override
            public void onAdShow(String adCode) {
                shown[0] = adCode;
            }
        });
        QfqSplashActivity activity = splashWithConsent();
        await(activity::isFinishing);
        assertEquals("cleaner_splash", shown[0]);
    }

    @Test
    public void theReturnSplashShowsOnlyAfterTheBackgroundTime() throws Exception {
        // the host's part: the manifest's lifecycle provider, which Robolectric does not create
        Robolectric.setupContentProvider(QfqProcessLifecycleOwnerInitializer.class);
        // consent, as the splash gives it
        QfqManager.getInstance().startSdk(app);
        await(QfqManager.getInstance()::isInitSucceeded);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // Each pass goes to the background for about 5 ms. With maxTimeout 600000 that is too
        // short, so nothing starts; with maxTimeout 0 the same pause is long enough and the return
        // splash starts.
        for (long maxTimeout : new long[]{600000, 0}) {
            PrefsUtil.putString(app, "qfq_splash_config", "{\"supportTimeoutStarted\":true,\"maxTimeout\":" + maxTimeout + "}");
            // loadConfig runs on every pass so the manager reads the new qfq_splash_config before
            // the app goes to the background.
            splash.loadConfig(app, null);
            controller.pause().stop();
            // The sleep makes the background time strictly greater than a maxTimeout of 0.
            Thread.sleep(5);
            controller.restart().resume();
        }
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(QfqSplashActivity.class.getName(), started.getComponent().getClassName());
        // The return splash is started with the code splash2.
        assertEquals("splash2", started.getStringExtra("code"));
        // No second start may follow, which proves the first pass opened nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
