/*
 * Hosts the main pages. On each page selection it asks the user to set the live wallpaper, or,
 * once the wallpaper is running, opens the RAM scan page if its stored expiry has passed. The
 * wallpaper request returns with request code 70, which runs the same expiry check. While the
 * activity exists, a callback on the Application shows an interstitial ad whenever a
 * SuccessActivity or BoostActivity is destroyed, but skips one ad after each scan this activity
 * launched.
 */
package vip.qufenqian.cleaner.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtaza.sdk.tool.wallpaper.QfqLiveWallpaperManager;

import kit.app.core.lifecycle.ActivityCallbacks;
import kit.base.common.util.TimeUtil;
import kit.core.component.util.PrefsUtil;

import vip.qfq.clean_lib.SuccessActivity;
import vip.qfq.clean_lib.boost.BoostActivity;
import vip.qfq.clean_lib.boost.ScanRamActivity;
import vip.qfq.component.QfqBaseMainActivity;
import vip.qfq.component.ad.QfqAdLoaderUtil;
import vip.qufenqian.cleaner.R;

public class MainActivity extends QfqBaseMainActivity {

    /**
     * Set when this activity opens the RAM scan, and cleared by the next result page that closes,
     * which then shows no ad.
     */
    public boolean openedRamScan = false;

    /**
     * Registered on the Application, so it sees result activities from anywhere in the app, not
     * only ones this activity started.
     */
    public final ActivityCallbacks activityCallbacks = new ActivityCallbacks() {
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            super.onActivityDestroyed(activity);
            // Show an ad when a result page closes, except once after the startup scan
            if (activity instanceof SuccessActivity
                    || activity instanceof BoostActivity) {
                if (openedRamScan) {
                    openedRamScan = false;
                    return;
                }
                QfqAdLoaderUtil.showInteractionAd(MainActivity.this,
                        2,
                        "cleaner_home_interaction",
                        false);
            }
        }
    };

    public final void openRamScanIfExpired() {
        // A default of 0 means the first check always opens the scan.
        long nextExpiredAt = PrefsUtil.getLong(this, "SCAN_RAM_EXPIRED_AT", 0L);
        if (System.currentTimeMillis() > nextExpiredAt) {
            Intent intent = new Intent(this, ScanRamActivity.class);
            startActivity(intent);
            openedRamScan = true;
            // Stores the next expiry from TimeUtil.nextExpiry right after opening, so later page
            // switches before that time don't reopen the scan.
            PrefsUtil.putLong(this, "SCAN_RAM_EXPIRED_AT", TimeUtil.nextExpiry());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAutoRefresh(false);
        // Paired with the unregister in onDestroy so the Application does not keep calling into a
        // destroyed activity.
        getApplication().registerActivityLifecycleCallbacks(activityCallbacks);
    }


    public final void openLiveWallpaper() {
        // Request code 70 is the value onActivityResult matches to resume the scan check.
        QfqLiveWallpaperManager.getInstance().openLiveWallpaper(this, 70);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 70) {
            openRamScanIfExpired();
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        if (!QfqLiveWallpaperManager.isRunning(this)) {
            openLiveWallpaper();
        } else {
            openRamScanIfExpired();
        }
    }

    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(activityCallbacks);
        super.onDestroy();
    }
}
