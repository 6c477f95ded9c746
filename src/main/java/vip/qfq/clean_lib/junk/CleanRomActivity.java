/*
 * Runs the junk clean for the packages chosen on the scan screen, animates the freed size down to
 * zero, and then opens the success page, with a fullscreen ad first unless it is switched off.
 * initViews starts the two spinner animations, filters the manager's cache paths by the "selected"
 * package names and starts the clean. The manager reports back through onCleanStart, which stores
 * the size, and onCleanFinish, which starts a countdown animator. The `cleaning` flag holds
 * tryShowResult back until that countdown has ended.
 */
package vip.qfq.clean_lib.junk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lib.core.clean.AdSwitch;
import kit.base.clean.memory.MemoryManager;
import lib.core.clean.manager.callback.CleanCallback;
import lib.core.clean.util.SizeFormatter;
import kit.core.component.util.PrefsUtil;

import vip.qfq.clean_lib.R;
import vip.qfq.clean_lib.SuccessActivity;
import vip.qfq.clean_lib.base.BaseActivity;
import vip.qfq.clean_lib.database.CachePath;
import vip.qfq.component.ad.QfqAdLoaderUtil;

public class CleanRomActivity extends BaseActivity implements CleanCallback {

    public TextView statusText;
    public TextView valueText;
    public TextView unitText;
    /**
     * Holds the 3 s delayed tryShowResult posted in initViews; onDestroy clears it.
     */
    public Handler handler = new Handler();
    public Animation rotateAnimation;
    public Animation broomAnimation;
    /**
     * Starts true and only the countdown's end listener clears it, so the 3 s delayed
     * tryShowResult returns early while the countdown is still running.
     */
    public boolean cleaning = true;
    public ValueAnimator countdownAnimator;
    public Random random = new Random();
    /**
     * Size reported by onCleanStart; the countdown scales this value down to zero for display.
     */
    public long junkSize;
    public ImageView broomImage;
    public ImageView spinImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_rom;
    }

    @Override
    public void initViews() {
        broomImage = findViewById(R.id.iv_broom);
        spinImage = findViewById(R.id.iv_spin);
        statusText = findViewById(R.id.tv_status);
        valueText = findViewById(R.id.tv_value);
        unitText = findViewById(R.id.tv_value_unit);

        statusText.setText("正在清理");
        // Turns around its own centre, one full turn per 500 ms, repeating until stopAnimations
        // cancels it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        spinImage.startAnimation(rotateAnimation);

        // The broom sways from -15 to 15 degrees and back, because REVERSE mode plays every other
        // cycle backwards.
        broomAnimation = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        broomAnimation.setDuration(500);
        broomAnimation.setFillAfter(true);
        broomAnimation.setRepeatMode(Animation.REVERSE);
        broomAnimation.setInterpolator(new LinearInterpolator());
        broomAnimation.setRepeatCount(Animation.INFINITE);
        broomImage.startAnimation(broomAnimation);

        handler.postDelayed(() -> {
            tryShowResult();
        }, 3000);

        // Stays empty when the intent has no "selected" list or that list is empty, and clean is
        // still called with it.
        List<CachePath> need = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            ArrayList<String> selected = intent.getStringArrayListExtra("selected");
            if (selected != null && !selected.isEmpty()) {
                // Keeps each cache path whose package name is in the selection; e.g. selection [a,
                // b] against paths for a and c keeps only a.
                List<CachePath> all = MemoryManager.getInstance().getCachePaths();
                for (CachePath cachePath : all) {
                    if (selected.contains(cachePath.getPackageName())) {
                        need.add(cachePath);
                    }
                }
            }
        }
        // The manager's results arrive through onCleanStart and onCleanFinish below.
        MemoryManager.getInstance().clean(need, this);
        // Stores the start time of this clean, in milliseconds since the epoch.
        PrefsUtil.putLong(this, "LAST_CLEAN_JUNK_FILE", System.currentTimeMillis());
    }

    private void onJunkSizeReady(long size) {
        cleaning = true;
        junkSize = size;
        updateSizeText(size);
    }

    // Counts the displayed size down to zero over a random duration, then shows the result.
    private void startCountdown() {
        // nextInt(4000) gives 0 to 3999, so the countdown lasts 6000 to 9999 ms.
        int duration = 6000 + random.nextInt(4000);
        // The animated fraction runs from 1 to 0 and updateProgress multiplies it with junkSize.
        countdownAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        countdownAnimator.setDuration(duration);
        countdownAnimator.addUpdateListener(animation -> {
            updateProgress(animation);
        });
        countdownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cleaning = false;
                tryShowResult();
            }
        });
        countdownAnimator.start();
        // The stored junk size is reset as soon as the countdown starts, not when it ends.
        MemoryManager.getInstance().saveJunkSize(0);
    }

    public final void tryShowResult() {
        if (cleaning) {
            return;
        }
        boolean showVideo = true;
        Intent intent = getIntent();
        if (intent != null) {
            showVideo = !(intent.getBooleanExtra("no_video", false));
        }
        // The no_video extra and AdSwitch.adDisabled each skip the ad and open the success page
        // directly.
        if (!showVideo || AdSwitch.adDisabled) {
            openSuccessPage();
            return;
        }
        // The callback opens the success page whether or not the ad succeeded, because
        // onAdFinished ignores its flag.
        QfqAdLoaderUtil.loadFullscreenAd(this, 5, "cleaner_rom_fullscreen", success -> {
            onAdFinished(success);
        });
    }

    private void onAdFinished(boolean success) {
        openSuccessPage();
    }

    private void updateProgress(ValueAnimator animation) {
        float progress = (float) animation.getAnimatedValue();
        // The cast truncates; e.g. junkSize 200 MB at fraction 0.25 shows 50 MB, and at fraction 0
        // it shows 0.
        updateSizeText((long) (junkSize * progress));
    }

    public final void updateSizeText(long size) {
        // Text before the first space becomes the value and the next part the unit; with no space
        // both views keep their old text.
        String[] sizeText = SizeFormatter.format(size).split(" ");
        if (sizeText.length > 1) {
            valueText.setText(sizeText[0]);
            unitText.setText(sizeText[1]);
        }
    }

    @Override
    public int[] getGradientColors() {
        // The same two colours are passed to the success page in openSuccessPage.
        return new int[]{Color.parseColor("#FFB600"), Color.parseColor("#F77E00")};
    }

    @Override
    public void onDestroy() {
        // Drops the pending 3 s tryShowResult so it cannot run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        stopAnimations();
        super.onDestroy();
    }

    public final void stopAnimations() {
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (broomAnimation != null) {
            broomAnimation.cancel();
        }
        if (spinImage != null) {
            spinImage.clearAnimation();
        }
        if (broomImage != null) {
            broomImage.clearAnimation();
        }
        // Stays null until onCleanFinish has started the countdown. A cancel ends the animator,
        // so its end listener goes first.
        if (countdownAnimator != null) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }
    }

    @Override
    public void onCleanProgress(long totalSize) {
    }

    @Override
    public void onCleanStart(long size) {
        // Runs on the main thread because it touches views; runOnUiThread works whichever thread
        // the manager calls from.
        runOnUiThread(() -> onJunkSizeReady(size));
    }

    @Override
    public void onCleanFinish() {
        runOnUiThread(() -> startCountdown());
    }

    public final void openSuccessPage() {
        // Passes the title, subtitle, gradient colours and a feed tag to the success page.
        SuccessActivity.launch(this, "垃圾清理", "清理完成", "#FFB600", "#F77E00", "cleaner_rom_feed");
    }

    @Override
    public void onBackPressed() {
    }
}
