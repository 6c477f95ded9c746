/*
 * Shows a risk scan: an icon spins endlessly while a progress animator counts a percentage from 0
 * to 100 over a random 6 to 10 seconds, slowing toward the end. When the count finishes, the end
 * listener shows a fullscreen ad, or opens the success page directly when ads are off; the ad
 * callback opens it too. The scan time is stored as soon as the scan starts, and onDestroy
 * releases both animations so no ad or page opens after teardown.
 */
package vip.qfq.clean_lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import java.util.Locale;
import java.util.Random;

import lib.core.clean.AdSwitch;
import kit.core.component.util.PrefsUtil;

import vip.qfq.clean_lib.base.BaseActivity;
import vip.qfq.component.ad.QfqAdLoaderUtil;

public class RiskActivity extends BaseActivity {
    public View spinIcon;
    public TextView percentText;
    public TextView statusText;
    public Animation spinAnimation;
    public ValueAnimator progressAnimator;
    @Override
    public int getLayoutId() {
        return R.layout.activity_risk;
    }

    @Override
    public void initViews() {
        spinIcon = findViewById(R.id.iv_spin);
        percentText = findViewById(R.id.tv_percentage);
        statusText = findViewById(R.id.tv_status);

        statusText.setText("正在扫描系统风险…");
        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        spinAnimation.setDuration(1000);
        spinAnimation.setFillAfter(true);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinIcon.startAnimation(spinAnimation);

        Random random = new Random();
        // nextInt(4000) gives 0 to 3999 ms, so duration is 6000 to 9999 ms.
        long duration = random.nextInt(4000) + (6 * 1000);// 6-10s

        progressAnimator = ValueAnimator.ofInt(0, 100);
        // The decelerate interpolator makes the count rise fast at first and slow near 100.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(this::updatePercent);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Reached only when the animator ends on its own, since releaseAnimations removes
                // this listener before cancelling.
                showFullscreenAd();
            }
        });
        progressAnimator.start();
        // Written at start, so it is recorded even if the user leaves before the scan ends.
        PrefsUtil.putLong(this, "LAST_SCAN_RISK", System.currentTimeMillis());
    }

    private void updatePercent(ValueAnimator animator) {
        int percent = (int) animator.getAnimatedValue();
        // The doubled percent sign prints a literal %, so a value of 42 shows as 42%.
        percentText.setText(String.format(Locale.getDefault(), "%d%%", percent));
    }

    /**
     * The flag is ignored; the success page opens after the ad in every case.
     */
    private void onFullscreenAdDone(boolean finish) {
        openSuccessPage();
    }

    public final void showFullscreenAd() {
        if (AdSwitch.adDisabled) {
            openSuccessPage();
        } else {
            QfqAdLoaderUtil.loadFullscreenAd(this, 5, "cleaner_risk_fullscreen", this::onFullscreenAdDone);
        }
    }

    public final void openSuccessPage() {
        SuccessActivity.launch(this, "风险扫描", "手机没有安全风险","#FF8F48", "#FF5130", "cleaner_risk_feed");
    }

    @Override
    public int[] getGradientColors() {
        int startColor = Color.parseColor("#FF8F48");
        int endColor = Color.parseColor("#FF5130");
        return new int[]{startColor, endColor};
    }

    /**
     * There is no super call, so Back does nothing during the scan.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        releaseAnimations();
        super.onDestroy();
    }

    public final void releaseAnimations() {
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            // A cancel ends the animator, so its end listener goes first.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (spinIcon != null) {
            spinIcon.clearAnimation();
        }
    }
}
