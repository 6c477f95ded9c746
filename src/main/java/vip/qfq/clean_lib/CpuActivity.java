/*
 * Runs a staged cooling screen. ScanCpuView scans for a random 6 to 10 units; when its animator
 * ends, the view is stopped and hidden, and startCooling shows a spinning fan. After 5 to 7
 * seconds the fan's posted task shows a fullscreen ad, or the success page directly when ads are
 * off, and the ad callback opens the success page either way. A memory clean and a timestamp are
 * recorded at start, and onDestroy stops any stage still running.
 */
package vip.qfq.clean_lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import lib.core.clean.AdSwitch;
import kit.base.clean.memory.MemoryManager;
import kit.core.component.util.PrefsUtil;

import vip.qfq.clean_lib.base.BaseActivity;
import vip.qfq.clean_lib.views.ScanCpuView;
import vip.qfq.component.ad.QfqAdLoaderUtil;

/**
 * 手机降温
 */
public class CpuActivity extends BaseActivity {

    public ScanCpuView scanView;
    public ImageView fanIcon;
    public TextView statusText;
    public Animation spinAnimation;
    public Random random = new Random();
    /**
     * Kept as one instance so onDestroy can cancel exactly the callback posted in startCooling.
     */
    public final Runnable adTask = this::showFullscreenAd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cpu;
    }

    @Override
    public void initViews() {
        scanView = findViewById(R.id.scan_cpu_view);
        fanIcon = findViewById(R.id.iv_fan);
        statusText = findViewById(R.id.tv_status);

        statusText.setText("正在扫描CPU状态…");
        // nextInt(5) yields 0 to 4, so scanTime is 6 to 10; how ScanCpuView uses it is up to that
        // view.
        int scanTime = random.nextInt(5) + 6;
        scanView.startScan(scanTime, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the scan animator ends and hands control to the cooling stage.
                scanView.stop();
                scanView.setVisibility(View.GONE);
                startCooling();
            }
        });
        MemoryManager.getInstance().clean(this, null);
        PrefsUtil.putLong(this, "LAST_COOLING_DOWN", System.currentTimeMillis());
    }

    public final void startCooling() {
        statusText.setText("正在降温");
        fanIcon.setVisibility(View.VISIBLE);
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        spinAnimation.setDuration(1000);
        spinAnimation.setFillAfter(true);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        fanIcon.startAnimation(spinAnimation);
        // The delay is 5000, 6000 or 7000 ms.
        int delay = (random.nextInt(3) + 5) * 1000;
        fanIcon.postDelayed(adTask, delay); // 开启定时任务

    }

    /**
     * The flag is not read; the success page always follows the ad.
     */
    private void onFullscreenAdDone(boolean finish) {
        openSuccessPage();
    }

    private void showFullscreenAd() {
        if (AdSwitch.adDisabled) {
            openSuccessPage();
        } else {
            QfqAdLoaderUtil.loadFullscreenAd(this, 5, "cleaner_temperature_fullscreen",
                    this::onFullscreenAdDone);
        }
    }

    /**
     * launch finishes this activity, so it leaves the back stack.
     */
    public final void openSuccessPage() {
        SuccessActivity.launch(this, "手机降温", "优化完成", "#02B190", "#00B84B", "cleaner_temperature_feed");
    }

    @Override
    public int[] getGradientColors() {
        int startColor = Color.parseColor("#02B190");
        int endColor = Color.parseColor("#00B84B");
        return new int[]{startColor, endColor};
    }

    /**
     * Back is swallowed because there is no super call.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Stops the scan view, the fan and the pending ad task so none runs after teardown.
     */
    @Override
    public void onDestroy() {
        if (scanView != null) {
            scanView.stop();
        }
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
        if (fanIcon != null) {
            fanIcon.clearAnimation();
            fanIcon.removeCallbacks(adTask);
        }
        super.onDestroy();
    }
}
