/*
 * Result screen shown after a boost. It reads the freed-memory size stored in MemoryManager and
 * splits its formatted text into a number view and a unit view. It then plays two identical,
 * endlessly looping ripple rings, the second starting 800 ms after the first so they pulse out of
 * step. The title is fixed text, and two colors give a blue gradient background through
 * BaseActivity. onDestroy cancels both ripple animations and clears them from their views.
 */
package vip.qfq.clean_lib.boost;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import kit.base.clean.memory.MemoryManager;
import lib.core.clean.util.SizeFormatter;

import vip.qfq.clean_lib.R;
import vip.qfq.clean_lib.base.BaseActivity;

public class BoostActivity extends BaseActivity {

    //============================== 动画 ==============================//
    public View ripple1;
    public View ripple2;

    /**
     * Held so that stopAnimations can cancel them later. Each stays null until its start method
     * has run, which is why every use checks for null.
     */
    public AnimationSet rippleAnimation1;
    public AnimationSet rippleAnimation2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_boost;
    }

    //============================== 重载父类方法 ==============================//

    @Override
    public int[] getGradientColors() {
        return new int[]{Color.parseColor("#02BEFF"), Color.parseColor("#018AFF")};
    }

    @Override
    public String getTitleText() {
        return "内存加速";
    }

    @Override
    public void initViews() {
        ripple1 = findViewById(R.id.ripple1);
        ripple2 = findViewById(R.id.ripple2);

        // Only a formatted size with exactly two space-separated parts, the number first and then
        // the unit, fills the two text views. A result of any other shape leaves them as the
        // layout set them.
        String text = SizeFormatter.format(MemoryManager.getInstance().getBoostSize());
        String[] arr = text.split(" ");
        if (arr.length == 2) {
            TextView valueView = findViewById(R.id.tv_value);
            valueView.setText(arr[0]);
            TextView valueUnitView = findViewById(R.id.tv_value_unit);
            valueUnitView.setText(arr[1]);
        }

        startFirstRipple();
    }

    //============================== 实现生命周期 ==============================//

    @Override
    public void onDestroy() {
        stopAnimations();
        super.onDestroy();
    }

    /**
     * Cancels each set and also detaches it from its view, so the fill-after end state is not kept
     * on the view. The null checks cover a destroy that happens before initViews assigned the
     * fields.
     */
    public void stopAnimations() {
        if (rippleAnimation1 != null) {
            rippleAnimation1.cancel();
        }
        if (rippleAnimation2 != null) {
            rippleAnimation2.cancel();
        }
        if (ripple1 != null) {
            ripple1.clearAnimation();
        }
        if (ripple2 != null) {
            ripple2.clearAnimation();
        }
    }

    /**
     * Called through postDelayed from startFirstRipple, so it runs on the main thread about 800 ms
     * after the first ring has started.
     */
    private void startSecondRipple() {
        rippleAnimation2 = createRippleAnimation();
        rippleAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The ring is made visible only once its animation actually starts, so it never
                // appears before it begins to grow.
                ripple2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ripple2.startAnimation(rippleAnimation2);
    }

    /**
     * Builds a fresh set for each call, so the two rings never share one animation instance. The
     * set is passed true, so its children use a shared interpolator, and both are linear anyway.
     */
    public final AnimationSet createRippleAnimation() {
        float fromScale = 0f;
        float toScale = 3f;
        // Scales from nothing to three times the view size, pivoting on the view's own center
        // (0.5, 0.5 relative to self), so the ring grows outward in place.
        Animation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setRepeatCount(Animation.INFINITE);

        float fromAlpha = 1.5f;
        float toAlpha = 0f;
        // Fades out linearly over the same 3000 ms as the scale. Halfway, at 1500 ms, the ring is
        // at 1.5x size and the alpha value is 0.75. It reaches 3x size and an alpha of 0 together
        // at the end.
        Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(3000);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setRepeatMode(Animation.RESTART);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setRepeatCount(Animation.INFINITE);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    public void startFirstRipple() {
        rippleAnimation1 = createRippleAnimation();
        rippleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ripple1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ripple1.startAnimation(rippleAnimation1);
        // The delay is posted on ripple2's view so that the second ring starts 800 ms into the
        // first ring's 3000 ms cycle. This keeps one ring roughly a quarter-cycle ahead of the
        // other.
        ripple2.postDelayed(() -> startSecondRipple(), 800);
    }
}
