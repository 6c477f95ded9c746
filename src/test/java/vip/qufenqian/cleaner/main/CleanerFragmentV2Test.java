/*
 * Robolectric tests for the home fragment CleanerFragmentV2: its RAM, storage and battery cards,
 * the junk bubble, the feed ad, pull to refresh and the entry buttons. The @Before method fixes
 * RAM at 4 GB with 1 GB free and storage likewise, and pauses the Choreographer; the @After method
 * unpauses it because that switch is static. Each test first prepares prefs, cache files or the
 * sticky battery intent, then calls showHome, then moves the main looper with idleFor, runFor or
 * awaitUi while work off the main thread goes on in real time.
 */
package vip.qufenqian.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ads.sdk.SdkManager;
import kit.base.clean.memory.MemoryManager;
import kit.core.component.util.PrefsUtil;
import lib.core.clean.util.SizeFormatter;
import testing.ServerTest;
import vip.qfq.clean_lib.BatteryActivity;
import vip.qfq.clean_lib.CpuActivity;
import vip.qfq.clean_lib.RiskActivity;
import vip.qfq.clean_lib.boost.ScanRamActivity;
import vip.qfq.clean_lib.junk.JunkActivity;
import vip.qufenqian.cleaner.R;
import vip.qufenqian.cleaner.setting.SettingActivity;

@RunWith(RobolectricTestRunner.class)
public class CleanerFragmentV2Test extends ServerTest {

    /**
     * 2^30 bytes; the RAM figures and the estimate bounds are built from it.
     */
    private static final long GB = 1L << 30;

    /**
     * Set by showHome and null until then, so text() and the tests' reads of home need showHome
     * first.
     */
    private FragmentActivity host;
    private CleanerFragmentV2 home;

    @Before
    public void startSdk() {
        // initSdk comes from ServerTest; every test needs it to return null before the screen is
        // built, and the feed-ad test calls it again after changing the server's config.
        assertNull(initSdk(true));
        // animations move only with the test's clock
        ShadowChoreographer.setPaused(true);
        // 4 GB total and 1 GB available leave 3 of 4 GB, 75%, in use: the bare figure the usage
        // test expects right after a boost, and the base that assertFullEstimateShown adds the
        // estimate to.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4 * GB;
        info.availMem = GB;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        // 4 GB of storage, 1 GB of it free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
    }

    @After
    public void framesFree() {
        // setPaused is static in ShadowChoreographer, so it is put back here; otherwise paused
        // frames would carry into later tests.
        ShadowChoreographer.setPaused(false);
    }

    private void showHome() {
        // setup() takes the activity through create, start and resume, and commitNow adds the
        // fragment at once, so its views can be read as soon as this returns; anything the
        // fragment reads at creation, such as LAST_SPEED_UP or the sticky battery intent, has to
        // be in place before the call.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new CleanerFragmentV2();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    }

    /** Waits for the condition while the clock moves on frame by frame. */
    private static void awaitUi(BooleanSupplier condition) {
        // The 10 s deadline is wall-clock time because the loop waits on work off the main thread.
        // The condition is checked first, so a true one returns without moving the clock; each
        // round runs 20 ms of looper time, then sleeps 5 ms of real time so that work can go on.
        // An interrupt fails the test instead of looping on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleFor(20);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void idleFor(long ms) {
        // With the main looper paused this moves its clock by ms and runs every task that falls
        // due; idleFor(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the clock on in frames, so that animations move with it. */
    private static void runFor(long ms) {
        // Rounds up to whole 50 ms steps: runFor(5500) makes 110 calls, runFor(30) one step of 50
        // ms.
        for (long t = 0; t < ms; t += 50) {
            idleFor(50);
        }
    }

    private String text(int id) {
        // Throws ClassCastException if the view is not a TextView and NullPointerException if host
        // has no view with that id.
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static Intent battery(int status, int temperature, String technology) {
        // The tests expect voltage 3850 (mV) to show as 3.85V and temperature 305 (tenths of a
        // degree) as 30.5℃, and -1 as "--"; level and scale stay fixed at 45 of 100.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status).putExtra("voltage", 3850)
                .putExtra("temperature", temperature).putExtra("technology", technology)
                .putExtra("level", 45).putExtra("scale", 100);
    }

    /** The estimate for 4 GB with 1 GB free and the divisor 50..69 of the random pick. */
    private static long estimate(int divisor) {
        // Runs in float, so the bounds carry float rounding: 25/divisor × 0.75 × 25 percent of 4
        // GB. For 50: 0.5 × 0.75 × 25 = 9.375%, about 0.375 GB; for 69: 0.362 × 0.75 × 25 ≈ 6.79%,
        // about 0.272 GB. A larger divisor gives a smaller estimate, so estimate(69) is the lower
        // bound.
        return (long) (25 * 1.0f / divisor * 0.75f * 25 * (4 * GB) / 100);
    }

    /** The RAM use shown: 75% used, plus the boost estimate of 6.8% to 9.4% of the total. */
    private void assertFullEstimateShown() {
        // The shown percent is 75 plus the estimate's share: from 75 + 6.79 ≈ 81.8 to 75 + 9.375 ≈
        // 84.4, which the check widens to 81..84 so rounding either way passes.
        int percent = Integer.parseInt(text(R.id.tv_ram_percent).replace("%", ""));
        assertTrue(percent + "%", percent >= 81 && percent <= 84);
        long boost = MemoryManager.getInstance().getBoostSize();
        assertTrue(boost >= estimate(69) && boost <= estimate(50));
    }

    @Test
    public void homeTabShowsUsageJunkBatteryAndFeedAdAndPullToRefreshReloadsThem() throws IOException {
        // write comes from ServerTest; the 2048-byte file gives the junk scan something to find,
        // and the broadcast is sticky and sent before showHome so a receiver registered at
        // creation still gets it.
        write(new File(app.getCacheDir(), "junk/1.tmp"), 2048);
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_CHARGING, 305, "Li-ion"));
        showHome();

        assertFullEstimateShown();
        assertEquals("75%", text(R.id.tv_rom_percent));
        assertEquals("1.0G 可用 / 4.0G 总量", text(R.id.tv_rom_desc));
        assertEquals("充电中", text(R.id.tv_battery_status));
        assertEquals("3.85V", text(R.id.tv_battery_voltage));
        assertEquals("30.5℃", text(R.id.tv_battery_thermometer));
        assertEquals("Li-ion", text(R.id.tv_battery_type));
        // The ad load and the junk scan finish off the main thread, so this waits on both instead
        // of a fixed time.
        awaitUi(() -> adsShown("cleaner_home_feed") == 1 && MemoryManager.getInstance().getSavedJunkSize() > 0);
        assertEquals(1, home.feedAdView.getChildCount());
        long junk = MemoryManager.getInstance().getSavedJunkSize();
        // At least 2048, not equal: the check only needs the test's file to be counted.
        assertTrue(junk >= 2048);
        assertEquals(View.VISIBLE, home.bubbleView.getVisibility());
        // 5.5 s of frames in 50 ms steps lets the bubble's count-up reach its end value, which
        // must be the scanned size as SizeFormatter formats it.
        runFor(5500);
        assertEquals(SizeFormatter.format(junk), text(R.id.tv_bubble));

        // a new broadcast: the details follow, a missing technology keeps the last one
        app.sendBroadcast(battery(BatteryManager.BATTERY_STATUS_FULL, -1, null));
        // Runs the delivery of the broadcast just sent without moving the clock.
        idleFor(0);
        assertEquals("已充满", text(R.id.tv_battery_status));
        assertEquals("--", text(R.id.tv_battery_thermometer));
        assertEquals("Li-ion", text(R.id.tv_battery_type));

        // pull to refresh a minute later: a new ad, and the bubble counts up to the new junk
        write(new File(app.getCacheDir(), "junk/2.tmp"), 4096);
        // Pushing the fragment's lastRefreshTime 61 s back makes this refresh count as more than a
        // minute after the last one.
        home.lastRefreshTime -= 61_000;
        SwipeRefreshLayout refresh = host.findViewById(R.id.refresh);
        refresh.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so it is read from the private field
        // mListener; calling onRefresh stands in for the pull gesture, and setRefreshing(true)
        // beforehand lets the test see the fragment turn the spinner off.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(refresh, "mListener");
        listener.onRefresh();
        // Junk must be exactly the old size plus the new 4096-byte file, so the rescan counted
        // that file once and nothing else changed.
        awaitUi(() -> adsShown("cleaner_home_feed") == 2 && !refresh.isRefreshing()
                && MemoryManager.getInstance().getSavedJunkSize() == junk + 4096);
        runFor(5500);
        assertEquals(SizeFormatter.format(junk + 4096), text(R.id.tv_bubble));
        // within the minute: no new ad, the spinner stops at once
        refresh.setRefreshing(true);
        // No idling follows: within the minute the spinner must already be off when onRefresh
        // returns, and the feed still holds a single ad view.
        listener.onRefresh();
        assertFalse(refresh.isRefreshing());
        assertEquals(1, home.feedAdView.getChildCount());
    }

    @Test
    public void aFeedAdThatFailedShowsAgainOnceARefreshLoadsOne() {
        String config = "{turn:1,adTurn:1,platforms:{csj:'5000001'},adList:[{adCode:'cleaner_home_feed',"
                + "channel:'csj',adId:'%s',renderType:0}]}";
        server.setAdConfigModel(String.format(config, "nofill_home"));
        // Called again so the SDK starts with the no-fill config just set on the server.
        assertNull(initSdk(true));
        showHome();
        awaitUi(() -> home.feedAdView.getVisibility() == View.GONE);

        server.setAdConfigModel(String.format(config, "901home"));
        QfqInnerEventUtil.reloadAdConfig();
        // Waits until the SDK holds the new config before refreshing; a refresh sooner could still
        // load with the no-fill id.
        awaitUi(() -> SdkManager.getInstance().getAdConfigJson().contains("901home"));
        home.lastRefreshTime -= 61_000;
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(host.findViewById(R.id.refresh), "mListener");
        listener.onRefresh();
        awaitUi(() -> adsShown("cleaner_home_feed") == 1);
        assertEquals(View.VISIBLE, home.feedAdView.getVisibility());
    }

    @Test
    public void usageCountsTheBoostEstimateUnlessBoostedWithinTwelveHours() {
        // LAST_SPEED_UP at now means a boost just happened: only the bare 75% shows, and the free
        // RAM reads about 1024 MB, which the regex accepts anywhere from 1000 to 1099 MB.
        PrefsUtil.putLong(app, "LAST_SPEED_UP", System.currentTimeMillis());
        showHome();
        assertEquals("75%", text(R.id.tv_ram_percent));
        assertTrue(text(R.id.tv_ram_desc), text(R.id.tv_ram_desc).matches("10\\d\\d MB 可用 / 4.0G 总量"));

        // 13 hours back is past the twelve-hour window; updateUsage, called directly, reads the
        // pref again and the estimate is added.
        PrefsUtil.putLong(app, "LAST_SPEED_UP", System.currentTimeMillis() - 13 * 3600 * 1000);
        home.updateUsage();
        assertFullEstimateShown();

        // the hidden page's switch lifts the rule
        PrefsUtil.putLong(app, "LAST_SPEED_UP", System.currentTimeMillis());
        // With IGNORE_AD_RULE true the estimate is added even though the boost was just now.
        PrefsUtil.putBoolean(app, "IGNORE_AD_RULE", true);
        home.updateUsage();
        assertFullEstimateShown();
    }

    @Test
    public void homeEntriesOpenTheirScreens() {
        showHome();
        // Each row pairs a clicked view id with the activity class its tap must start.
        Object[][] entries = {{R.id.rl_ram, ScanRamActivity.class}, {R.id.rl_rom, JunkActivity.class},
                {R.id.itv_cpu, CpuActivity.class}, {R.id.itv_battery, BatteryActivity.class},
                {R.id.itv_risk, RiskActivity.class}, {R.id.ib_about, SettingActivity.class}};
        for (Object[] entry : entries) {
            // one tap each, past the double-tap guard
            idleFor(600);
            // getNextStartedActivity takes the intent off the queue, so each round sees only what
            // its own tap started.
            host.findViewById((int) entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
