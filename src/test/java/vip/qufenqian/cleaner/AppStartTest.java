package vip.qufenqian.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import kit.core.component.util.PrefsUtil;
import testing.ServerTest;
import vip.qfq.clean_lib.SuccessActivity;
import vip.qfq.clean_lib.boost.ScanRamActivity;
import vip.qfq.component.sdk.QfqManager;
import vip.qfq.component.splash.QfqPrivacyActivity;
import vip.qfq.component.splash.QfqSplashActivity;
import vip.qufenqian.cleaner.main.MainActivity;

/**
 * The app as a new user starts it: the manifest's launcher, privacy, splash, the main screen.
 * `mvn test -Dtest=AppStartTest` prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTest {

    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void aNewUserReachesTheMainScreenThroughPrivacyAndSplash() {
        // the application's start, without consent yet, reports its failure
        shadowOf(Looper.getMainLooper()).idle();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        QfqSplashActivity splash = start(shadowOf(main.get()).getNextStartedActivity(), QfqSplashActivity.class);
        ShadowActivity.IntentForResult privacyRequest = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(70, privacyRequest.requestCode);
        QfqPrivacyActivity privacy = start(privacyRequest.intent, QfqPrivacyActivity.class);
        privacy.findViewById(vip.qfq.component.R.id.tv_positive).performClick();
        shadowOf(splash).receiveResult(privacyRequest.intent, shadowOf(privacy).getResultCode(), null);
        await(splash::isFinishing);
        assertTrue(splash.container.getChildCount() > 0);

        MainActivity screen = main.get();
        LinearLayout tabs = screen.findViewById(vip.qfq.component.R.id.bottom_navigation);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        System.out.println("reached: " + screen.getClass().getSimpleName() + " with tabs " + titles
                + ", SDK started: " + QfqManager.getInstance().isInitSucceeded());
        assertEquals(List.of("清理", "资讯"), titles);
        assertTrue(QfqManager.getInstance().isInitSucceeded());
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(vip.qfq.component.R.id.fragment_container));
    }

    @Test
    public void theMainScreenOffersTheWallpaperThenTheRamScanOncePerExpiry() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        PrefsUtil.putLong(app, "SCAN_RAM_EXPIRED_AT", 0);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen.onPageSelected(0);

        // no live wallpaper runs: the chooser, whose return opens the RAM scan once per expiry
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(70, chooser.requestCode);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName());
        }
        assertEquals(List.of("vip.qfq.clean_lib.boost.ScanRamActivity",
                "android.service.wallpaper.CHANGE_LIVE_WALLPAPER", "vip.qfq.component.splash.QfqSplashActivity"), started);

        // a result page that closes brings an interaction ad, except once after the scan it opened
        server.setAdConfigModel("{turn:1,adTurn:1,platforms:{csj:'5000001'},adList:["
                + "{adCode:'cleaner_home_interaction',channel:'csj',adId:'901inter',renderType:1}]}");
        assertNull(initSdk(true));
        Robolectric.buildActivity(SuccessActivity.class).setup().destroy();
        assertFalse(screen.scannedForWifi);
        Robolectric.buildActivity(SuccessActivity.class).setup().destroy();
        await(() -> adsShown("cleaner_home_interaction") == 1);
    }
}
