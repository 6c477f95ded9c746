/*
 * Runs the cleaning screens end to end with Robolectric's clock moved by hand: RAM scan to boost
 * result, junk scan to cleaning countdown to success page, the cooling, battery and risk scans to
 * the success page, screens closed midway, and the success page itself. @Before starts the SDK,
 * pauses frame callbacks so animations move only when idleFor runs the clock, and fixes the memory
 * info (4 GB total, 1 GB free) that the boost estimate is checked against. Waits that depend on
 * ads use awaitUi, which counts the onAdShow events the server received. @After restores the two
 * static switches that tests change.
 */
package vip.qfq.clean_lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import kit.base.clean.memory.MemoryManager;
import kit.core.component.util.PrefsUtil;
import lib.core.clean.adapter.JunkAppItem;
import lib.core.clean.AdSwitch;
import lib.core.clean.util.SizeFormatter;
import testing.ServerTest;
import vip.qfq.clean_lib.boost.BoostActivity;
import vip.qfq.clean_lib.boost.ScanRamActivity;
import vip.qfq.clean_lib.junk.CleanRomActivity;
import vip.qfq.clean_lib.junk.JunkActivity;

@RunWith(RobolectricTestRunner.class)
public class CleaningScreensTest extends ServerTest {

    /**
     * 2^30 bytes, so 4 * GB is 4294967296.
     */
    private static final long GB = 1L << 30;

    @Before
    public void startSdk() {
        assertNull(initSdk(true));
        // animations move only with the test's clock
        ShadowChoreographer.setPaused(true);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4 * GB;
        info.availMem = GB;
        // estimate() assumes exactly these two values; changing them shifts the expected boost
        // range.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    @After
    public void adsOnAndFramesFree() {
        // AdSwitch.adDisabled is static, so a test that turns ads off would otherwise leave them
        // off for the next test.
        AdSwitch.adDisabled = false;
        ShadowChoreographer.setPaused(false);
    }

    /** Runs the clock on in frames, so that animations move with it. */
    private static void idleFor(long ms) {
        // Moves in 50 ms steps, rounding up: idleFor(19000) runs 380 steps, and idleFor(1) still
        // runs a full 50 ms.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Waits for the condition while the clock moves on frame by frame: a pending layout pass holds
     * the main looper's other messages until its frame runs.
     */
    private static void awaitUi(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Unlike ServerTest.await, this also moves the looper clock by 20 ms a turn, so a
            // pending frame can run and release the messages it holds; the sleep gives worker
            // threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds the activity that the screen started last. */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the very intent that was started, so its extras reach the new screen; the 50
        // ms idle lets its first frames run.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleFor(50);
        return activity;
    }

    /** The estimate for 4 GB with 1 GB free and the divisor 50..69 of the random pick. */
    private static long estimate(int divisor) {
        // Float arithmetic left to right, then floored: divisor 50 gives 25/50 * 0.75 * 25 =
        // 9.375, times 4 GB over 100 = 402653184 bytes; divisor 69 gives about 278 MB. A larger
        // divisor means a smaller estimate, so estimate(69) is the lower bound.
        return (long) (25 * 1.0f / divisor * 0.75f * 25 * (4 * GB) / 100);
    }

    @Test
    public void ramBoostScansShowsTheFullscreenAdThenTheBoostResult() {
        ScanRamActivity scan = Robolectric.buildActivity(ScanRamActivity.class).setup().get();
        assertEquals("正在扫描", text(scan, R.id.tv_status));
        long boost = MemoryManager.getInstance().getBoostSize();
        // The divisor is picked at random, so only the range between the two ends can be checked.
        assertTrue(boost >= estimate(69) && boost <= estimate(50));
        // The scan stage lasts long enough that the status changes to boosting only after about
        // 8.4 s; the rocket and smog are visible at that point.
        idleFor(8400);
        assertEquals("正在加速", text(scan, R.id.tv_status));
        assertEquals(View.VISIBLE, scan.rocketImage.getVisibility());
        assertEquals(View.VISIBLE, scan.smogImage.getVisibility());
        idleFor(3900);
        assertEquals(View.GONE, scan.smogImage.getVisibility());
        // the rocket leaves, then the ad shows and closes
        idleFor(1000);
        // The screen finishes only after the fullscreen ad has shown once, so both conditions are
        // awaited together.
        awaitUi(() -> adsShown("cleaner_ram_fullscreen") == 1 && scan.isFinishing());
        BoostActivity boostPage = started(scan, BoostActivity.class);
        // SizeFormatter's output is the number and the unit separated by one space, which the
        // result page shows in two views.
        String[] shown = SizeFormatter.format(boost).split(" ");
        assertEquals(shown[0], text(boostPage, R.id.tv_value));
        assertEquals(shown[1], text(boostPage, R.id.tv_value_unit));
        assertEquals("内存加速", text(boostPage, R.id.tv_page_title));

        // boosted within 12 hours: a new scan estimates 5% only; past 12 hours, all of it
        Robolectric.buildActivity(ScanRamActivity.class).setup();
        long within = MemoryManager.getInstance().getBoostSize();
        assertTrue(within >= (long) (estimate(69) * 0.05f) && within <= (long) (estimate(50) * 0.05f));
        // Backdating LAST_SPEED_UP by 13 hours puts the last boost outside the 12-hour window, so
        // the full estimate returns.
        PrefsUtil.putLong(app, "LAST_SPEED_UP", System.currentTimeMillis() - 13 * 3600 * 1000);
        Robolectric.buildActivity(ScanRamActivity.class).setup();
        long past = MemoryManager.getInstance().getBoostSize();
        assertTrue(past >= estimate(69) && past <= estimate(50));
    }

    @Test
    public void junkCleanAsksForStorageAndClosingTheDialogLeaves() {
        JunkActivity junk = Robolectric.buildActivity(JunkActivity.class).setup().get();
        // Without storage permission the screen opens its dialog at once during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(junk.isFinishing());
    }

    @Test
    public void junkCleanListsAppsCleansTheCheckedOnesCountsDownAndSucceeds() throws IOException {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(game);
        // The game's junk lies in its external Android/data cache folder and the app's own junk in
        // its cache folder, at 3000 and 1000 bytes.
        File gameJunk = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game/cache/a/log.bin");
        write(gameJunk, 3000);
        File ownJunk = new File(app.getCacheDir(), "img/1.tmp");
        write(ownJunk, 1000);

        JunkActivity junk = Robolectric.buildActivity(JunkActivity.class).setup().get();
        assertEquals("垃圾清理", text(junk, R.id.tv_page_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_clean).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(junk).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer the request by itself, so the permissions are granted and
        // the result handler is called with empty arrays; the screen must therefore go by the
        // granted state, not by these arrays.
        junk.onRequestPermissionsResult(0, new String[0], new int[0]);
        awaitUi(() -> junk.cleanButton.getVisibility() == View.VISIBLE);
        assertEquals("建议清理", text(junk, R.id.tv_ram_tips));
        idleFor(50);

        List<String> listed = new ArrayList<>();
        long ownSize = 0;
        // Both apps are listed and checked by default; only the game's size is fixed at 3000,
        // while the app's own size is read back, since its cache may hold more than the one file.
        for (JunkAppItem item : junk.appItems) {
            listed.add(item.getPackageName());
            assertTrue(item.isChecked());
            if (item.getPackageName().equals(app.getPackageName())) {
                ownSize = item.getSize();
            } else {
                assertEquals("Game", item.getAppName());
                assertEquals(3000, item.getSize());
            }
        }
        Collections.sort(listed);
        assertEquals("[com.example.game, " + app.getPackageName() + "]", listed.toString());
        assertEquals("2", text(junk, R.id.tv_boost_count));

        // uncheck the game: one checked, its size alone in the total
        ListView list = junk.findViewById(R.id.lv_app_list);
        // The list order is not fixed, so the game's row is found first; the earlier idleFor(50)
        // has laid out the rows getChildAt relies on.
        int row = junk.appItems.get(0).getPackageName().equals(game.packageName) ? 0 : 1;
        ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_app_checked)).performClick();
        assertEquals("1", text(junk, R.id.tv_boost_count));
        String[] total = SizeFormatter.format(ownSize).split(" ");
        assertEquals(total[0], text(junk, R.id.tv_rom_value));
        assertEquals(total[1], text(junk, R.id.tv_rom_unit));

        // Cleaning finishes the junk screen and starts CleanRomActivity with only the
        // still-checked package in its selected extra.
        junk.cleanButton.performClick();
        assertTrue(junk.isFinishing());
        CleanRomActivity clean = started(junk, CleanRomActivity.class);
        assertEquals("[" + app.getPackageName() + "]", clean.getIntent().getStringArrayListExtra("selected").toString());
        awaitUi(() -> clean.countdownAnimator != null);
        // Only the checked app's junk is deleted and the game's file stays; the saved junk size is
        // still 0 while the countdown runs.
        assertEquals(ownSize, clean.junkSize);
        assertFalse(ownJunk.exists());
        assertTrue(gameJunk.exists());
        assertEquals(0, MemoryManager.getInstance().getSavedJunkSize());

        // 10.5 s is enough for the countdown to reach 0 before the fullscreen ad and the success
        // page.
        idleFor(10500);
        assertEquals("0", text(clean, R.id.tv_value));
        awaitUi(() -> adsShown("cleaner_rom_fullscreen") == 1 && clean.isFinishing());
        SuccessActivity success = started(clean, SuccessActivity.class);
        assertEquals("垃圾清理", text(success, R.id.tv_page_title));
        assertEquals("清理完成", text(success, R.id.tv_status));
    }

    @Test
    public void coolingBatteryAndRiskScreensReachTheSuccessPageWithTheAdOnlyWhenAdsAreOn() {
        // Each entry is the screen key, its fullscreen ad code and the title its success page
        // receives.
        String[][] screens = {{"cpu", "cleaner_temperature_fullscreen", "手机降温"},
                {"battery", "cleaner_battery_fullscreen", "省电优化"}, {"risk", "cleaner_risk_fullscreen", "风险扫描"}};
        // Ads off runs first and ads on second, so each ad code should show exactly once over both
        // passes.
        for (boolean adsOff : new boolean[]{true, false}) {
            AdSwitch.adDisabled = adsOff;
            for (String[] screen : screens) {
                Class<? extends Activity> type = screen[0].equals("cpu") ? CpuActivity.class
                        : screen[0].equals("battery") ? BatteryActivity.class : RiskActivity.class;
                Activity activity = Robolectric.buildActivity(type).setup().get();
                // 19 s covers each screen's scan and its wait before moving on.
                idleFor(19000);
                if (!adsOff) {
                    // With ads on, the screen finishes only after its ad has shown, so that is
                    // awaited.
                    awaitUi(() -> adsShown(screen[1]) == 1 && activity.isFinishing());
                }
                assertTrue(screen[0], activity.isFinishing());
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(SuccessActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(screen[2], intent.getStringExtra("TITLE"));
            }
        }
        // the runs with ads off showed none
        for (String[] screen : screens) {
            assertEquals(1, adsShown(screen[1]));
        }
    }

    @Test
    public void screensClosedMidWayOpenNoResultPage() {
        // Ads off, so no screen waits for an ad while the clock runs.
        AdSwitch.adDisabled = true;
        ActivityController<BatteryActivity> batteryScan = Robolectric.buildActivity(BatteryActivity.class).setup();
        ActivityController<RiskActivity> riskScan = Robolectric.buildActivity(RiskActivity.class).setup();
        ActivityController<CleanRomActivity> junkCount = Robolectric.buildActivity(CleanRomActivity.class).setup();
        ActivityController<CpuActivity> cooling = Robolectric.buildActivity(CpuActivity.class).setup();
        ActivityController<BatteryActivity> batterySpin = Robolectric.buildActivity(BatteryActivity.class).setup();
        // junkCount is closed only once its countdown has started, so it is closed midway and not
        // before it begins.
        awaitUi(() -> junkCount.get().countdownAnimator != null);
        idleFor(1000);
        // These three are destroyed about 1 s in, well inside their running stages.
        batteryScan.pause().stop().destroy();
        riskScan.pause().stop().destroy();
        junkCount.pause().stop().destroy();
        // the cooling scan ends by 10 s and the battery scan by 11 s; each then waits 5 to 7 s
        idleFor(9500);
        // At about 10.5 s the cooling scan has ended and shows its fan, so it is closed during its
        // wait.
        assertEquals(View.VISIBLE, cooling.get().fanIcon.getVisibility());
        cooling.pause().stop().destroy();
        idleFor(1000);
        // At about 11.5 s the battery screen shows its cleaning status, so it is closed during
        // that stage.
        assertEquals("正在清理耗电进程…", text(batterySpin.get(), R.id.tv_status));
        batterySpin.pause().stop().destroy();
        // 10 more seconds outlast the longest wait of 7 s, so any pending result page would have
        // been started by now.
        idleFor(10000);
        for (ActivityController<?> screen : new ActivityController<?>[]{batteryScan, riskScan, junkCount, cooling, batterySpin}) {
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        }
    }

    @Test
    public void successPageShowsItsTitleTextColoursAndFeedAd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Arguments are the title, the status text, two colours and the feed ad code; the host
        // finishes once it has launched the page.
        SuccessActivity.launch(host, "手机降温", "优化完成", "#02B190", "#00B84B", "cleaner_temperature_feed");
        assertTrue(host.isFinishing());
        SuccessActivity success = started(host, SuccessActivity.class);
        assertEquals("手机降温", text(success, R.id.tv_page_title));
        assertEquals("优化完成", text(success, R.id.tv_status));
        int[] colours = {Color.parseColor("#02B190"), Color.parseColor("#00B84B")};
        // The two colours form the background gradient of the content view, and the first one is
        // also used for the status bar.
        assertArrayEquals(colours, ((GradientDrawable) success.findViewById(android.R.id.content).getBackground()).getColors());
        assertEquals(colours[0], success.getWindow().getStatusBarColor());
        ViewGroup feed = success.findViewById(R.id.qfq_feed);
        awaitUi(() -> adsShown("cleaner_temperature_feed") == 1);
        // Once the feed ad has shown, its container holds exactly one child.
        assertEquals(1, feed.getChildCount());

        // ads off: the ad keeps its space but shows nothing
        AdSwitch.adDisabled = true;
        SuccessActivity.launch(host, "风险扫描", "手机没有安全风险", "#FF8F48", "#FF5130", "cleaner_risk_feed");
        success = started(host, SuccessActivity.class);
        assertEquals(View.INVISIBLE, success.findViewById(R.id.qfq_feed).getVisibility());
        // The back icon finishes the success page.
        success.findViewById(R.id.iv_page_back).performClick();
        assertTrue(success.isFinishing());
    }
}
