/*
 * Walks the start chain of the app. The manifest's launcher intent builds MainActivity,
 * MainActivity starts the splash, and the splash asks for privacy for result; the privacy answer
 * is passed back and the test waits until the splash finishes. Before that, each test sets what
 * the test server answers: a down server, a bottom-navigation template, or tab images from a local
 * HttpServer. It then checks the main screen's tabs, fragments and ads. The last test builds
 * MainActivity without the launcher intent to follow the wallpaper chooser, the RAM scan and the
 * interaction ad on closing result pages.
 */
package vip.qufenqian.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.ui.dialog.UpdateDialog;
import app.core.component.splash.SplashListener;
import kit.core.component.util.PrefsUtil;
import testing.ServerTest;
import vip.qfq.clean_lib.SuccessActivity;
import vip.qfq.clean_lib.boost.ScanRamActivity;
import vip.qfq.component.sdk.QfqManager;
import vip.qfq.component.splash.QfqPrivacyActivity;
import vip.qfq.component.splash.QfqSplashActivity;
import vip.qfq.component.splash.QfqSplashManager;
import vip.qufenqian.cleaner.main.MainActivity;

/**
 * The app as a new user starts it: the manifest's launcher, privacy, splash, the main screen.
 * `mvn test -Dtest=AppStartTest` prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTest {

    /** The splash that the launcher opened. */
    private QfqSplashActivity splash;

    /**
     * Checks that the intent targets the expected activity before building it, so a wrong step in
     * the chain fails with both class names.
     */
    private static <T extends Activity> T start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The launcher's main screen once a new user agreed to privacy and the splash ended. */
    private MainActivity startAsANewUser() {
        // the application's start, without consent yet, reports its failure
        shadowOf(Looper.getMainLooper()).idle();
        // Registers 1000 blocks, 400 of them free and 400 available, for the data directory, so
        // storage queries made by the cleaner screens get fixed numbers.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        // The main screen's first started activity must be the splash.
        splash = start(shadowOf(main.get()).getNextStartedActivity(), QfqSplashActivity.class);
        ShadowActivity.IntentForResult privacyRequest = shadowOf(splash).getNextStartedActivityForResult();
        // The splash asks for privacy with request code 70.
        assertEquals(70, privacyRequest.requestCode);
        QfqPrivacyActivity privacy = start(privacyRequest.intent, QfqPrivacyActivity.class);
        privacy.findViewById(vip.qfq.component.R.id.tv_positive).performClick();
        // The privacy dialog's own result code is passed back, so the splash sees agreement only
        // if the positive button really set RESULT_OK.
        shadowOf(splash).receiveResult(privacyRequest.intent, shadowOf(privacy).getResultCode(), null);
        // The main screen is returned only after the splash has finished.
        await(splash::isFinishing);
        return main.get();
    }

    private static List<String> tabTitles(MainActivity screen) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < screen.tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) screen.tabBar.getChildAt(i);
            // The title is each tab's last child; when a tab has an image, the image comes before
            // the title.
            titles.add(((TextView) tab.getChildAt(tab.getChildCount() - 1)).getText().toString());
        }
        return titles;
    }

    @Test
    public void aNewUserReachesTheMainScreenThroughPrivacyAndSplash() {
        MainActivity screen = startAsANewUser();
        List<String> titles = tabTitles(screen);
        System.out.println("reached: " + screen.getClass().getSimpleName() + " with tabs " + titles
                + ", SDK started: " + QfqManager.getInstance().isInitSucceeded());
        assertEquals(List.of("清理", "资讯"), titles);
        assertTrue(QfqManager.getInstance().isInitSucceeded());
        assertEquals(1, adsShown("cleaner_splash")); // the server's default ad config serves ads
        // The splash ad that was shown left its views in the splash container.
        assertTrue(splash.container.getChildCount() > 0);
        // A fragment in fragment_container shows that the main screen loaded a module.
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(vip.qfq.component.R.id.fragment_container));
    }

    @Test
    public void withTheServerDownTheSplashEndsAndTheUpdateCheckWaitsForTheSdk() {
        server.setDown(true);
        List<Integer> ends = new ArrayList<>();
        QfqSplashManager.getInstance().addListener(new SplashListener() {
            @Override
            public void onFinish(int type) {
                ends.add(type);
            }

            @Override
            public void onAdShow(String adCode) {
            }
        });
        MainActivity screen = startAsANewUser();
        // With the server down, the splash ends once with finish type 2, and the tabs come from
        // the app's own template instead of the served one.
        assertEquals(List.of(2), ends);
        assertEquals(List.of("首页", "资讯"), tabTitles(screen)); // the app's own template

        server.setDown(false);
        server.setUpdate(new byte[]{1}, 0);
        // With the server back and an update served, launchSdk starts the SDK again. The update
        // dialog then appears, and appupdate is answered exactly once.
        QfqManager.getInstance().launchSdk(app);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        awaitAnswered("appupdate");
        assertEquals(1, Collections.frequency(server.answered(), "appupdate"));
    }

    private void serveTemplate(String bottomNavigationList) {
        // An empty ad list leaves the bottom navigation template as the only thing that changes
        // between the tests that call this.
        server.setAdConfigModel("{turn:1,adTurn:1,platforms:{csj:'5000001'},adList:[],"
                + "template:{bottomNavigationList:" + bottomNavigationList + "}}");
    }

    @Test
    public void onlyTheDefaultTabStartsShownWhenAnotherPreloads() {
        // Both tabs support preloading and defaultIndex is 1. The second tab becomes current and
        // shown, while the preloaded first tab's fragment is hidden.
        serveTemplate("{defaultIndex:1,list:[{name:'QFQ_CLEANER',title:'清理',supportPreloading:1},"
                + "{name:'QFQ_BD_CONTENT',title:'资讯',supportPreloading:1}]}");
        MainActivity screen = startAsANewUser();
        assertEquals(1, screen.currentIndex);
        assertTrue(screen.modules.get(0).getFragment().isHidden());
        assertFalse(screen.modules.get(1).getFragment().isHidden());
    }

    /** A png of the given width, served at each path. */
    private static HttpServer images(Map<String, Integer> widths) throws IOException {
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The request path selects the width, so the width of each loaded bitmap identifies
            // which image a tab is showing.
            int width = widths.get(exchange.getRequestURI().getPath());
            // Encodes a square ARGB_8888 bitmap, width by width, as PNG at quality 100.
            Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        return images;
    }

    @Test
    public void tabsShowTheirImagesAboveTheTitleAndARaisedOneAboveTheBar() throws IOException {
        // Home uses widths 2 (normal) and 3 (selected), news uses 4 and 5. The first tab starts
        // selected, so home shows 3 and news 4; after news is clicked, news shows 5 and home 2.
        HttpServer images = images(Map.of("/home.png", 2, "/home_on.png", 3, "/news.png", 4, "/news_on.png", 5));
        String base = "http://127.0.0.1:" + images.getAddress().getPort();
        serveTemplate("{list:[{name:'QFQ_CLEANER',title:'清理',normalImg:'" + base + "/home.png',selectedImg:'"
                + base + "/home_on.png'},{name:'QFQ_BD_CONTENT',title:'资讯',protruding:true,normalImg:'" + base
                + "/news.png',selectedImg:'" + base + "/news_on.png'},{name:'QFQ_KS_CONTENT',title:'视频'}]}");
        MainActivity screen = startAsANewUser();
        ImageView home = (ImageView) ((LinearLayout) screen.tabBar.getChildAt(0)).getChildAt(0);
        ImageView news = (ImageView) ((LinearLayout) screen.tabBar.getChildAt(1)).getChildAt(0);
        await(() -> home.getDrawable() != null && news.getDrawable() != null);
        assertEquals(3, ((BitmapDrawable) home.getDrawable()).getBitmap().getWidth());
        assertEquals(4, ((BitmapDrawable) news.getDrawable()).getBitmap().getWidth());
        // The video tab has no images, so its layout holds only the title.
        assertEquals(1, ((LinearLayout) screen.tabBar.getChildAt(2)).getChildCount()); // no image: the title alone
        // The protruding news image has a negative top, so it rises above the bar. Its title sits
        // directly under it and is as tall as the home title, while the home image stays at top 0.
        assertTrue(news.getTop() < 0);
        TextView newsTitle = (TextView) ((LinearLayout) screen.tabBar.getChildAt(1)).getChildAt(1);
        TextView homeTitle = (TextView) ((LinearLayout) screen.tabBar.getChildAt(0)).getChildAt(1);
        assertTrue(newsTitle.getHeight() > 0);
        assertEquals(news.getBottom(), newsTitle.getTop());
        assertEquals(homeTitle.getHeight(), newsTitle.getHeight());
        assertEquals(0, home.getTop());

        screen.tabBar.getChildAt(1).performClick();
        await(() -> ((BitmapDrawable) news.getDrawable()).getBitmap().getWidth() == 5);
        assertEquals(2, ((BitmapDrawable) home.getDrawable()).getBitmap().getWidth());
        images.stop(0);
    }

    @Test
    public void theMainScreenOffersTheWallpaperThenTheRamScanOncePerExpiry() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        // An expiry time of 0 has already passed, so the RAM scan is due.
        PrefsUtil.putLong(app, "SCAN_RAM_EXPIRED_AT", 0);
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the first page starts the wallpaper chooser for result with request code 70.
        screen.onPageSelected(0);

        // no live wallpaper runs: the chooser, whose return opens the RAM scan once per expiry
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(70, chooser.requestCode);
        // The chooser returns twice, yet the list below holds ScanRamActivity only once, since one
        // expiry allows one scan.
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
        // The interaction ad config is installed and the SDK started before any result page
        // closes.
        assertNull(initSdk(true));
        // Destroying the first result page clears openedRamScan, so only the second close leads to
        // the interaction ad.
        Robolectric.buildActivity(SuccessActivity.class).setup().destroy();
        assertFalse(screen.openedRamScan);
        Robolectric.buildActivity(SuccessActivity.class).setup().destroy();
        await(() -> adsShown("cleaner_home_interaction") == 1);
    }
}
