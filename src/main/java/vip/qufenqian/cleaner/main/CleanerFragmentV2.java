/*
 * Drives a cleaner home screen that shows RAM and storage usage, an animated junk-size bubble,
 * live battery details and a feed ad, and opens the tool pages on tap. onCreateView pads the
 * content for the status bar, then initViews wires the views, fills usage once and starts battery
 * monitoring. onResume and pull-to-refresh both run the ad load, the usage update and the junk
 * scan; only pull-to-refresh forces a fresh scan. The boost estimate and the last junk size are
 * stored on the MemoryManager singleton. Battery broadcasts update a LiveData, and an observer
 * tied to the view lifecycle copies it into the battery text views.
 */
package vip.qufenqian.cleaner.main;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import java.util.Locale;
import java.util.Random;

import kit.app.core.model.BatteryInfo;
import lib.core.clean.util.SizeFormatter;
import kit.base.clean.memory.MemoryManager;
import lib.core.clean.manager.callback.ScanCallback;
import kit.base.common.util.ClickUtil;
import app.ad.listener.FeedAdListenerAdapter;
import lib.common.component.util.ScreenUtil;
import kit.core.component.util.PrefsUtil;

import vip.qfq.clean_lib.BatteryActivity;
import vip.qfq.clean_lib.CpuActivity;
import vip.qfq.clean_lib.RiskActivity;
import vip.qfq.clean_lib.boost.ScanRamActivity;
import vip.qfq.clean_lib.junk.JunkActivity;
import vip.qfq.component.view.QfqFeedAdView;
import vip.qufenqian.cleaner.R;
import vip.qufenqian.cleaner.setting.SettingActivity;
import vip.qufenqian.cleaner.views.IconTextView;

public class CleanerFragmentV2 extends Fragment {
    /**
     * Supplies the random divisor in the boost estimate, so the figure can differ between calls
     * with identical memory readings.
     */
    public final Random random = new Random();

    public TextView ramPercentView;
    public TextView ramDescView;

    public TextView romPercentView;
    public TextView romDescView;

    public TextView bubbleView;
    /**
     * Junk size the bubble last animated toward. updateBubble compares against it to skip repeat
     * animations, and the animator listener reads it on every frame.
     */
    public long shownBubbleValue;
    /**
     * Created lazily on the first positive size and reused for later sizes.
     */
    public ValueAnimator bubbleAnimator;

    public QfqFeedAdView feedAdView;

    public SwipeRefreshLayout refreshLayout;

    /**
     * Wall-clock time in milliseconds of the last ad load started by maybeLoadAd. It starts at 0,
     * so the first call loads.
     */
    public long lastRefreshTime;

    private void openRamScan() {
        Intent intent = new Intent(getContext(), ScanRamActivity.class);
        startActivity(intent);
    }

    private void openJunkClean() {
        Intent intent = new Intent(getContext(), JunkActivity.class);
        startActivity(intent);
    }

    private void openSettings(View view) {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    public IconTextView cpuItemView;
    public IconTextView batteryItemView;

    private void openCpuPage() {
        Intent intent = new Intent(getContext(), CpuActivity.class);
        startActivity(intent);
    }

    private void openBatteryPage() {
        Intent intent = new Intent(getContext(), BatteryActivity.class);
        startActivity(intent);
    }

    private void openRiskPage() {
        Intent intent = new Intent(getContext(), RiskActivity.class);
        startActivity(intent);
    }

    public TextView batteryStatusView;

    public TextView batteryVoltageView;

    public TextView batteryTemperatureView;

    public TextView batteryTypeView;

    public BatteryReceiver batteryReceiver;

    /**
     * Holds one BatteryInfo that the receiver edits in place; each setValue makes the observer
     * repaint through bindBatteryInfo.
     */
    public final MutableLiveData<BatteryInfo> batteryInfo = new MutableLiveData<>();


    /**
     * Each view is null-checked because the fields are only assigned in initBatteryViews.
     */
    private void bindBatteryInfo(BatteryInfo info) {
        if (batteryStatusView != null) {
            batteryStatusView.setText(info.getStatusText());
        }
        if (batteryVoltageView != null) {
            batteryVoltageView.setText(info.getVoltageText());
        }
        if (batteryTemperatureView != null) {
            batteryTemperatureView.setText(info.getTemperatureText());
        }
        if (batteryTypeView != null) {
            batteryTypeView.setText(info.getTechnology());
        }
    }


    /**
     * The animator runs progress from 0 to 1, so the text counts up. For example, a junkSize of
     * 200 MB at progress 0.5 formats 100 MB.
     */
    private void updateBubbleText(long junkSize, ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        bubbleView.setText(SizeFormatter.format((long) (junkSize * progress)));
    }


    /**
     * Returns early when the fragment has no context. It estimates the memory a boost could free,
     * stores that estimate, and shows RAM usage with the estimate subtracted from available
     * memory. It then shows usage for the data partition.
     */
    public final void updateUsage() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        ActivityManager.MemoryInfo memoryInfo = MemoryManager.getInstance().getMemoryInfo(context);

        // Cutoff twelve hours before now, in milliseconds, used to test the last speed-up time.
        long effectiveTime = System.currentTimeMillis() - 12 * 60 * 60 * 1000;

        long totalMem = memoryInfo.totalMem;
        // Long arithmetic truncated to a whole percent; a totalMem of 0 would throw
        // ArithmeticException here.
        int percentUse = (int) ((totalMem - memoryInfo.availMem) * 100 / totalMem);
        // Divisor falls in 50..69. Example: 60% used, 40 free, divisor 60 gives 40/60 × 0.6 × 40 ×
        // total / 100, which is 0.16 of total, so about 0.64 GB on a 4 GB device.
        int divisor = 50 + random.nextInt(20);
        float freePercent = 100 - percentUse;

        // Estimated amount of memory that a speed-up would free
        long boostSize = (long) (freePercent * 1.0f / divisor * (percentUse * 1.0f / 100) * freePercent
                * memoryInfo.totalMem / 100);

        // When the IGNORE_AD_RULE preference is true, the 12-hour reduction is skipped and the
        // full estimate is kept.
        if (!PrefsUtil.getBoolean(context, "IGNORE_AD_RULE", false)) {
            // A default of 0 makes a device that has never sped up count as outside the window.
            long lastTime = PrefsUtil.getLong(context, "LAST_SPEED_UP", 0L);
            if (lastTime >= effectiveTime) {
                // Sped up within the last 12 hours: show only 5%
                boostSize *= 0.05f;
            }
        }
        // Stored on the singleton before it is subtracted below, so the stored value is the raw
        // estimate.
        MemoryManager.getInstance().setBoostSize(boostSize);

        // Changes the MemoryInfo object in place. Continuing the example, 4 GB total with 1.6 GB
        // free and a 0.64 GB estimate shows 0.96 GB free and 76% used.
        memoryInfo.availMem -= boostSize;
        percentUse = (int) ((totalMem - memoryInfo.availMem) * 100 / totalMem);
        ramPercentView.setText(String.format(Locale.getDefault(), "%d%%", percentUse));
        ramDescView.setText(String.format(Locale.getDefault(), "%s \u53ef\u7528 / %s \u603b\u91cf", formatSize(memoryInfo.availMem),
                formatSize(memoryInfo.totalMem)));

        // Block counts times block size give byte totals for the data directory's filesystem.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long totalBlocksLong = statFs.getBlockCountLong();
        long availableBlocksLong = statFs.getAvailableBlocksLong();
        long blockSizeLong = statFs.getBlockSizeLong();
        long available = availableBlocksLong * blockSizeLong;
        long total = totalBlocksLong * blockSizeLong;
        // Percent used, truncated by long division.
        long romUsePercent = (total - available) * 100 / total;
        romPercentView.setText(String.format(Locale.getDefault(), "%d%%", romUsePercent));
        romDescView.setText(String.format(Locale.getDefault(), "%s \u53ef\u7528 / %s \u603b\u91cf", formatSize(available), formatSize(total)));
    }

    /**
     * Pull-to-refresh handler. Unlike onResume, it forces a new junk scan even when a size is
     * cached.
     */
    public final void refreshAll() {
        //Load ad
        maybeLoadAd();
        //Update usage
        updateUsage();
        //Scan again
        loadJunkSize(true);
    }

    /**
     * Loads at most one ad per minute. When a load starts, the spinner is ended by the ad
     * listener's show or error callback instead of here.
     */
    public final void maybeLoadAd() {
        if (feedAdView == null) {
            stopRefresh();
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime <= 60 * 1000) {
            // Loaded less than a minute ago: only end the refresh
            stopRefresh();
            return;
        }
        // Updated only when a load actually starts, so skipped refreshes don't push the window
        // forward.
        lastRefreshTime = now;
        feedAdView.loadAd();
    }

    public final void stopRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the cached junk size at once, then scans only when nothing positive is cached or
     * forceUpdate is true.
     */
    public final void loadJunkSize(boolean forceUpdate) {
        long lastSize = MemoryManager.getInstance().getSavedJunkSize();
        updateBubble(lastSize);
        if (lastSize <= 0 || forceUpdate) {
            //Scan
            Context context = getContext();
            if (context == null) {
                return;
            }
            // Only the final total is used; per-item and progress callbacks do nothing.
            MemoryManager.getInstance().startScan(context, new ScanCallback() {
                @Override
                public void onJunkFound(String packageName, long size, boolean shouldClean) {

                }

                @Override
                public void onScanFinished(final long size) {
                    // View.post runs the save and the bubble update on the main thread, whichever
                    // thread delivers the callback.
                    bubbleView.post(() -> {
                        MemoryManager.getInstance().saveJunkSize(size);
                        updateBubble(size);
                    });
                }

                @Override
                public void onScanProgress(int progress, String path, long scannedSize) {

                }
            });
        }
    }

    /**
     * Animates the bubble up to the given junk size, or hides it when there is none.
     *
     * @param size
     */
    public final void updateBubble(long size) {
        // An unchanged size does not restart the animation, so a fresh scan that matches the
        // cached size leaves the bubble as it is.
        if (shownBubbleValue == size) {
            return;
        }
        shownBubbleValue = size;

        // Cancels a running count-up before retargeting, so two animations never drive the text at
        // once.
        if (bubbleAnimator != null && bubbleAnimator.isRunning()) {
            bubbleAnimator.cancel();
        }
        // Zero or a negative size hides the bubble and clears its text.
        if (size <= 0) {
            bubbleView.setText(null);
            bubbleView.setVisibility(View.GONE);
        } else {
            //Show bubble
            bubbleView.setVisibility(View.VISIBLE);

            //Animation
            if (bubbleAnimator == null) {
                // Counts from 0 to 1 over five seconds. The listener reads shownBubbleValue
                // instead of a captured size, so the reused animator always shows the latest
                // target.
                bubbleAnimator = ValueAnimator.ofFloat(0, 1);
                bubbleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                bubbleAnimator.setDuration(5000);
                bubbleAnimator.addUpdateListener(animation -> {
                    updateBubbleText(shownBubbleValue, animation);
                });
            } else {
                // Resets the reused animator's range before restarting it.
                bubbleAnimator.setFloatValues(0, 1);
            }
            bubbleAnimator.start();
        }
    }

    /**
     * Sets the top padding of the scroll content to the notch height plus 10 px, or else the
     * status bar height. It falls back to 20 dp when that height is 0, and leaves 0 when there is
     * no activity.
     */
    public final void applyStatusBarPadding(View view) {
        FragmentActivity activity = getActivity();
        int statusBarHeight = 0;
        if (activity != null) {
            if (QfqInnerEventUtil.isNotch(activity)) {
                statusBarHeight = QfqInnerEventUtil.getNotchHeight(activity) + 10;
            } else {
                statusBarHeight = QfqInnerEventUtil.getStatusHeight(activity);
            }
            if (statusBarHeight == 0) {
                statusBarHeight = ScreenUtil.dpToPx(activity, 20f);
            }
        }
        View contentLayout = view.findViewById(R.id.scroll_content);
        // Keeps the start, end and bottom padding; only the top changes.
        contentLayout.setPadding(contentLayout.getPaddingStart(), statusBarHeight, contentLayout.getPaddingEnd(), contentLayout.getPaddingBottom());
    }

    /**
     * Uses binary units with 1024 steps. For example, 1536 bytes gives "1.5K", 150 MiB gives "150
     * MB" and 2.5 GiB gives "2.5G".
     */
    public final String formatSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            float result = size * 1.0f / (1024 * 1024 * 1024);
            return String.format(Locale.getDefault(), "%.1fG", result);
        } else if (size >= 1024 * 1024) {
            float result = size * 1.0f / (1024 * 1024);
            String format = "%.1fM";
            // Above 100 in the unit, the text drops the decimal and uses a spaced two-letter unit;
            // 100.0 itself still prints "100.0M".
            if (result > 100) {
                format = "%.0f MB";
            }
            return String.format(format, result);
        } else if (size >= 1024) {
            float result = size * 1.0f / 1024;
            String format = "%.1fK";
            if (result > 100) {
                format = "%.0f KB";
            }
            return String.format(format, result);
        } else {
            return String.format(Locale.getDefault(), "%dB", size);
        }
    }

    public final void initViews(View view) {
        // The ad view is dereferenced right away, so the layout must contain it. The null check in
        // maybeLoadAd only matters before this runs.
        feedAdView = view.findViewById(R.id.qfq_feed);
        // Both outcomes end the refresh spinner. A failed ad hides the ad view until one shows.
        feedAdView.setListener(new FeedAdListenerAdapter() {
            @Override
            public void onAdShow() {
                super.onAdShow();
                stopRefresh();
                feedAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                stopRefresh();
                //Hide ad
                feedAdView.setVisibility(View.GONE);
            }
        });

        ClickUtil.bindClick(view.findViewById(R.id.rl_ram), this::openRamScan);
        ramPercentView = view.findViewById(R.id.tv_ram_percent);
        ramDescView = view.findViewById(R.id.tv_ram_desc);

        ClickUtil.bindClick(view.findViewById(R.id.rl_rom), this::openJunkClean);
        romPercentView = view.findViewById(R.id.tv_rom_percent);
        romDescView = view.findViewById(R.id.tv_rom_desc);

        bubbleView = view.findViewById(R.id.tv_bubble);
        view.findViewById(R.id.ib_about).setOnClickListener(this::openSettings);

        cpuItemView = view.findViewById(R.id.itv_cpu);
        ClickUtil.bindClick(cpuItemView, this::openCpuPage);

        batteryItemView = view.findViewById(R.id.itv_battery);
        ClickUtil.bindClick(batteryItemView, this::openBatteryPage);

        ClickUtil.bindClick(view.findViewById(R.id.itv_risk), this::openRiskPage);


        refreshLayout = view.findViewById(R.id.refresh);
        // A pull gesture runs the forced refresh path.
        refreshLayout.setOnRefreshListener(this::refreshAll);

        // Fills the usage views once before onResume runs the same update again.
        updateUsage();

        initBatteryViews(view);
    }

    /**
     * Finds the battery views, seeds an empty BatteryInfo and registers for battery changes.
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state soon
     * after registering.
     */
    public final void initBatteryViews(View view) {
        batteryStatusView = view.findViewById(R.id.tv_battery_status);
        batteryVoltageView = view.findViewById(R.id.tv_battery_voltage);
        batteryTemperatureView = view.findViewById(R.id.tv_battery_thermometer);
        batteryTypeView = view.findViewById(R.id.tv_battery_type);

        batteryInfo.setValue(new BatteryInfo());
        // The receiver instance is kept across view recreations and reused.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Any exception from registering is swallowed, leaving the battery views at their empty
        // values.
        try {
            Context context = getContext();
            if (context != null) {
                context.registerReceiver(batteryReceiver, filter);
            }
        } catch (Exception e) {
            // ignored
        }
        // Bound to the view lifecycle owner, so updates stop reaching views that have been
        // destroyed.
        batteryInfo.observe(this.getViewLifecycleOwner(), info -> bindBatteryInfo(info));
    }


    @Override
    public void onDestroy() {
        Context context = getContext();
        // Unregisters with the fragment's context only when one is still attached. Errors, such as
        // the receiver not being registered, are ignored.
        if (context != null && batteryReceiver != null) {
            try {
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception ex) {
            }
        }
        super.onDestroy();
    }

    /**
     * Copies battery extras into the shared BatteryInfo and publishes it only when at least one
     * field changed, which avoids repainting on identical broadcasts.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            BatteryInfo info = batteryInfo.getValue();
            if (info == null) {
                info = new BatteryInfo();
            }
            boolean hasChanged = false;
            int health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
            if (info.getHealth() != health) {
                hasChanged = true;
                info.setHealth(health);
            }
            int temperature = intent.getIntExtra("temperature", -1);
            if (info.getTemperature() != temperature) {
                hasChanged = true;
                info.setTemperature(temperature);
            }
            int voltage = intent.getIntExtra("voltage", -1);
            if (info.getVoltage() != voltage) {
                hasChanged = true;
                info.setVoltage(voltage);
            }

            // Level as a percent. For example, level 45 of scale 100 gives 45.0. When both extras
            // are missing, -1 / -1 gives 100.
            float level = (intent.getIntExtra("level", -1) * 1.0f / intent.getIntExtra("scale", -1)) * 100;
            if (Float.compare(level, info.getLevel()) != 0) {
                hasChanged = true;
                info.setLevel(level);
            }

            int status = intent.getIntExtra("status", -1);
            if (info.getStatus() != status) {
                hasChanged = true;
                info.setStatus(status);
            }

            String technology = intent.getStringExtra("technology");
            // A missing or empty technology string keeps the previous value.
            if (!TextUtils.isEmpty(technology) && !technology.equals(info.getTechnology())) {
                hasChanged = true;
                info.setTechnology(technology);
            }

            if (hasChanged) {
                // setValue must run on the main thread. A receiver registered without a handler
                // gets onReceive there.
                batteryInfo.setValue(info);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Padding is applied before initViews so the layout has its final top inset when the views
        // are wired.
        View view = inflater.inflate(R.layout.fragment_cleaner_v2, container, false);
        applyStatusBarPadding(view);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        // Runs the same steps as refreshAll, but the scan only runs when no junk size is cached.
        super.onResume();
        //Load ad
        maybeLoadAd();
        //Update usage
        updateUsage();
        //Scan
        loadJunkSize(false);
    }
}
