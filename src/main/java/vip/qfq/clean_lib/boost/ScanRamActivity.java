/*
 * Scanning-and-boost screen that drives everything from animations. initViews estimates and stores
 * how much memory a boost frees, runs a clean, and counts a value up from zero to that size over
 * 5–7 s; the end of that count tells ScanView to finish its scan. ScanView's state callbacks then
 * switch the status text, start the speed-up phase, which counts the value back down while smog
 * and rocket images play, and finally start the exit animations. When the rocket's exit animation
 * ends, the screen opens BoostActivity either at once or after a fullscreen ad. The back key is
 * ignored throughout, and the time of each run is saved for the next estimate.
 */
package vip.qfq.clean_lib.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import lib.core.clean.AdSwitch;
import kit.base.clean.memory.MemoryManager;
import lib.core.clean.util.SizeFormatter;
import kit.core.component.util.PrefsUtil;

import vip.qfq.clean_lib.R;
import vip.qfq.clean_lib.base.BaseActivity;
import vip.qfq.clean_lib.views.ScanView;
import vip.qfq.component.ad.QfqAdLoaderUtil;

/**
 * 扫描界面
 */
public class ScanRamActivity extends BaseActivity implements Animation.AnimationListener {

    //============================== Views ==============================//
    public ScanView scanView;
    public View scanContent;
    public ImageView smogImage;
    public ImageView rocketImage;
    public TextView statusText;
    public TextView valueText;
    public TextView valueUnitText;

    //============================== Animators ==============================//
    public AnimationDrawable smogAnimation;
    public Animation translateOutAnimation;
    public Animation scaleZoomOutAnimation;
    public ValueAnimator speedAnimator;

    /**
     * Adds randomness both to the boost estimate's divisor and to the length of the first counting
     * animation.
     */
    public Random random = new Random();

    //============================== 重载父类方法 ==============================//

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_ram;
    }

    @Override
    public int[] getGradientColors() {
        return new int[]{Color.parseColor("#02BEFF"), Color.parseColor("#018AFF")};
    }

    @Override
    public void initViews() {
        scanView = findViewById(R.id.scan_view);
        smogImage = findViewById(R.id.anim_smog);
        rocketImage = findViewById(R.id.iv_rocket);
        scanContent = findViewById(R.id.scan_content);
        statusText = findViewById(R.id.tv_status);
        valueText = findViewById(R.id.tv_value);
        valueUnitText = findViewById(R.id.tv_value_unit);
        smogAnimation = (AnimationDrawable) smogImage.getDrawable();
        statusText.setText("正在扫描");
        scanView.setOnScanCallback(this::onScanStateChanged);
        // boostMemory must run before getBoostSize is read below, and before LAST_SPEED_UP is
        // rewritten at the end. If it ran later, the fresh timestamp would always trigger its
        // reduction to 5%.
        boostMemory();
        MemoryManager.getInstance().clean(this, null);
        ActivityManager.MemoryInfo memoryInfo = MemoryManager.getInstance().getMemoryInfo(this);
        final float totalMem = 1.0f * memoryInfo.totalMem;
        float boostSize = (float) MemoryManager.getInstance().getBoostSize();
        // The animator ends at the boost size as a share of total memory. For example, 384 MB out
        // of 4096 MB gives 0.09375, which updateMemoryValue multiplies back to show 384 MB at the
        // end.
        float boostFraction = boostSize / totalMem;
        speedAnimator = ValueAnimator.ofFloat(0f, boostFraction);
        speedAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        // The duration is drawn from 5000 to 6999 ms, so each run takes a slightly different time.
        speedAnimator.setDuration(5000 + random.nextInt(2000));
        speedAnimator.addUpdateListener(animation -> updateMemoryValue(memoryInfo, animation));
        speedAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Ending the count is what moves ScanView on. Its later state changes arrive
                // through onScanStateChanged.
                scanView.finishScan();
            }
        });
        speedAnimator.start();
        // The time is saved after the estimate, so boostMemory on the next visit can tell whether
        // a boost happened within the last half day.
        PrefsUtil.putLong(this, "LAST_SPEED_UP", System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        // Stops the smog drawable, the count animator and the exit view animations so none keep
        // running after the screen is gone. A cancel ends them, so their end listeners go first.
        if (smogAnimation != null && smogAnimation.isRunning()) {
            smogAnimation.stop();
        }
        if (speedAnimator != null) {
            speedAnimator.removeAllListeners();
            speedAnimator.cancel();
        }
        Animation anim = translateOutAnimation;
        if (anim != null) {
            anim.setAnimationListener(null);
            anim.cancel();
        }
        Animation animation = scaleZoomOutAnimation;
        if (animation != null) {
            animation.cancel();
        }
        super.onDestroy();
    }

    /**
     * The three checks are independent ifs, so a state that matches none of them, such as an
     * intermediate one, is simply ignored.
     */
    private void onScanStateChanged(int state) {
        if (state == ScanView.STATE_SCAN_FINISHED) {
            statusText.setText("扫描完毕");
        }
        if (state == ScanView.STATE_BOOSTING) {
            startSpeedUp();
        }
        if (state == ScanView.STATE_BOOST_FINISHED) {
            startExitAnimation();
        }
    }

    private void updateMemoryValue(ActivityManager.MemoryInfo memoryInfo, ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        // Multiplies the animated share by total memory. Because the share tops out at
        // boostSize/totalMem, the display ends at roughly the stored boost size, less any float
        // rounding.
        long used = (long) (memoryInfo.totalMem * fraction);
        String text = SizeFormatter.format(used);
        String[] arr = text.split(" ");
        if (arr.length == 2) {
            valueText.setText(arr[0]);
            valueUnitText.setText(arr[1]);
        }
    }

    /**
     * Used as the ad-finished callback. It opens the result screen and closes this one whatever
     * value is passed.
     */
    private void openBoostPage(final boolean closed) {
        startActivity(new Intent(this, BoostActivity.class));
        finish();
    }

    public final void startSpeedUp() {
        statusText.setText("正在加速");
        smogImage.setVisibility(View.VISIBLE);
        rocketImage.setVisibility(View.VISIBLE);
        if (smogAnimation != null) {
            smogAnimation.start();
        }
        // The first animator is stopped and stripped of its update listener before the field is
        // replaced. Otherwise it would keep writing the upward count into the same text views.
        if (speedAnimator != null) {
            speedAnimator.cancel();
            speedAnimator.removeAllUpdateListeners();
        }
        // Counts from the full boost size down to zero over 3000 ms, slowing toward the end. At
        // the animated value 0.5, half the boost size is shown.
        speedAnimator = ValueAnimator.ofFloat(1f, 0f);
        speedAnimator.setDuration(3000);
        speedAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
        speedAnimator.addUpdateListener(animation -> updateSpeedValue(animation));
        speedAnimator.start();
    }

    private void updateSpeedValue(ValueAnimator animation) {
        float fraction = (float) animation.getAnimatedValue();
        long used = (long) (MemoryManager.getInstance().getBoostSize() * fraction);
        String text = SizeFormatter.format(used);
        String[] arr = text.split(" ");
        if (arr.length == 2) {
            valueText.setText(arr[0]);
            valueUnitText.setText(arr[1]);
        }
    }

    public final void startExitAnimation() {
        smogImage.setVisibility(View.GONE);
        // Both animations are loaded only once and then reused. Only the rocket's translate-out
        // has this activity as its listener, so onAnimationEnd below fires for that animation
        // alone.
        if (translateOutAnimation == null) {
            translateOutAnimation = AnimationUtils.loadAnimation(this, R.anim.translate_out);
            translateOutAnimation.setAnimationListener(this);
        }
        rocketImage.startAnimation(translateOutAnimation);
        if (scaleZoomOutAnimation == null) {
            scaleZoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_zoom_out);
        }
        scanContent.startAnimation(scaleZoomOutAnimation);
    }

    //============================== 实现Interface ==============================//

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The no_video extra or the global ad switch skips the fullscreen ad and goes straight to
        // the result page. A missing intent or extra counts as false.
        final Intent intent = getIntent();
        final boolean noVideo = intent != null && intent.getBooleanExtra("no_video", false);
        if (noVideo || AdSwitch.adDisabled) {
            startActivity(new Intent(this, BoostActivity.class));
            finish();
            return;
        }
        // Otherwise the ad loader is given this activity, the value 5 and the ad placement name.
        // openBoostPage runs as its callback to continue to the result page.
        QfqAdLoaderUtil.loadFullscreenAd(this, 5, "cleaner_ram_fullscreen", this::openBoostPage);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // 扫描过程中屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    //============================== 内存加速 ==============================//
    /**
     * 估算本次释放了多少内存并保存
     */
    public final void boostMemory() {
        ActivityManager.MemoryInfo mi = MemoryManager.getInstance().getMemoryInfo(this);
        // Half a day in milliseconds (1000·60·60·24·0.5, or 43,200,000) is subtracted from now.
        // Any saved speed-up at or after that moment counts as recent.
        long recentCutoff = (long) (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 0.5f);
        long availMem = mi.availMem;
        long usedMem = mi.totalMem - availMem;
        // Integer percentage of memory in use, truncated. For example, 3072 MB used of 4096 MB
        // gives 75.
        int phoneMemUsePercent = (int) (usedMem * 100L / mi.totalMem);
        // divisor is in 50..69; a larger value gives a smaller result.
        int divisor = random.nextInt(20) + 50;
        // Example: 4096 MB total, 75% used, divisor 50. Then 25/50 * 0.75 * 25 * 4096/100 = 384 MB.
        // Float maths, truncated to long.
        long freed = (long) ((100 - phoneMemUsePercent) * 1.0f / divisor * (phoneMemUsePercent * 1.0f / 100) * (100 - phoneMemUsePercent) * mi.totalMem / 100);
        final long lastSpeedUp = PrefsUtil.getLong(this, "LAST_SPEED_UP", 0);
        // 12 小时内已加速过，只显示少量可释放内存
        if (lastSpeedUp >= recentCutoff) {
            // For example, the 384 MB estimate drops to about 19 MB when a boost ran recently. A
            // first run has a stored time of 0, which is always older than the cutoff.
            freed = (long) (freed * 0.05f);
        }
        // Stored in MemoryManager, where both the counting animations on this screen and
        // BoostActivity's display read it back.
        MemoryManager.getInstance().setBoostSize(freed);
    }
}
