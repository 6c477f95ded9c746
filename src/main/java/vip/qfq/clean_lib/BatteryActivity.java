/*
 * Runs a staged battery clean-up screen. A three-column grid of randomly shaded cells is swept by
 * a scan line for a random number of passes. Then an icon spins for 5 to 7 seconds before a
 * fullscreen ad plays, or the success page opens directly when ads are off. initViews sets the
 * order: sizes first, because fillGrid and startScan read them, then the grid, then the scan,
 * whose end listener chains into startSpin. It also starts a memory clean and records the time of
 * the run; onDestroy stops whatever is still running.
 */
package vip.qfq.clean_lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import lib.core.clean.AdSwitch;
import kit.base.clean.memory.MemoryManager;
import kit.core.component.util.PrefsUtil;
import lib.common.component.util.ScreenUtil;

import vip.qfq.clean_lib.base.BaseActivity;
import vip.qfq.component.ad.QfqAdLoaderUtil;

public class BatteryActivity extends BaseActivity {

    public GridLayout scanGrid;
    public ImageView scanLine;
    public TextView statusText;
    public ImageView spinIcon;
    public Animation spinAnimation;
    public Random random = new Random();
    public ValueAnimator scanAnimator;
    /**
     * Held in a field so that the very same Runnable can be passed to removeCallbacks in
     * onDestroy.
     */
    public final Runnable adTask = this::showFullscreenAd;

    /**
     * Pixel sizes computed once in initSizes and read by every later step.
     */
    public int gridWidth, gridHeight, gridPadding, gridPaddingBottom;
    public int cellSize, cellMargin;
    public int lightCellColor, darkCellColor;

    public final void initSizes() {
        gridWidth = ScreenUtil.dpToPx(this, 192);
        gridHeight = ScreenUtil.dpToPx(this, 263);
        gridPadding = ScreenUtil.dpToPx(this, 19.5f);
        gridPaddingBottom = ScreenUtil.dpToPx(this, 31.5f);
        cellSize = ScreenUtil.dpToPx(this, 46);
        // Splits the width left over after the padding and three cells into the two gaps between
        // columns. If the conversions gave 192, 20 and 46 pixels, this is (192 - 40 - 138) / 2 =
        // 7.
        cellMargin = (gridWidth - gridPadding * 2 - cellSize * 3) / 2;
        lightCellColor = Color.parseColor("#E3C4FF");
        darkCellColor = Color.parseColor("#8F27EF");

        // The grid is forced to this fixed size so that the cell arithmetic above matches its real
        // width.
        ViewGroup.LayoutParams params = scanGrid.getLayoutParams();
        params.width = gridWidth;
        params.height = gridHeight;
        scanGrid.setLayoutParams(params);

        scanGrid.setPadding(gridPadding, gridPadding, gridPadding, gridPaddingBottom);
    }

    public final void fillGrid() {
        // On later calls the 12 cells already exist and only get new colors; their layout params
        // stay as first set.
        boolean isReuse = scanGrid.getChildCount() > 0;
        for (int i = 0; i < 12; i++) {
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = params.height = cellSize;
            // Index modulo 3 gives the column, so 12 cells form 4 rows. Only the middle column
            // gets side margins, which produces the two gaps computed in initSizes.
            int column = i % 3;
            if (column == 1) {
                params.leftMargin = params.rightMargin = cellMargin;
            }
            params.bottomMargin = cellMargin;
            View item;
            if (isReuse && i < scanGrid.getChildCount()) {
                item = scanGrid.getChildAt(i);
            } else {
                item = new View(this);
                item.setLayoutParams(params);
                scanGrid.addView(item);
            }
            // nextInt(3) is 0 about one time in three, so roughly a third of the cells come out
            // dark.
            int itemColor = random.nextInt(3) == 0 ? darkCellColor : lightCellColor;
            item.setBackgroundColor(itemColor);
        }
    }

    public final void startSpin() {
        statusText.setText("正在清理耗电进程…");

        spinAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        spinAnimation.setDuration(1000);
        spinAnimation.setFillAfter(true);
        spinAnimation.setRepeatMode(Animation.RESTART);
        spinAnimation.setInterpolator(new LinearInterpolator());
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinIcon.startAnimation(spinAnimation);
        // nextInt(3) yields 0 to 2, giving a delay of 5000, 6000 or 7000 ms before the ad task
        // runs.
        int delay = (random.nextInt(3) + 5) * 1000;
        spinIcon.postDelayed(adTask, delay); // 开启定时任务

    }


    public final void startScan() {
        statusText.setText("正在分析APP耗电数据");
        // Gives 6 to 10 repeats. In REVERSE mode each repeat flips direction, so the line travels
        // down and back, and the scan lasts repeat + 1 seconds, that is 7 to 11.
        int repeat = random.nextInt(5) + 6;

        scanAnimator = ValueAnimator.ofInt(0, gridHeight);
        scanAnimator.setDuration(1000);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setRepeatCount(repeat);
        scanAnimator.addUpdateListener(this::updatePadding);
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the grid area and shows the background before the spin stage starts.
                findViewById(R.id.scan_grid).setVisibility(View.GONE);
                findViewById(R.id.bg_view).setVisibility(View.VISIBLE);
                startSpin();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each change of direction reshuffles the cell colors.
                fillGrid();
            }
        });

        scanAnimator.start();
    }

    private void updatePadding(ValueAnimator animator) {
        // The animated value runs from 0 to gridHeight, so the growing top padding moves the line
        // image down the grid.
        int padding = (int) animator.getAnimatedValue();
        scanLine.setPadding(0, padding, 0, 0);
    }

    /**
     * The flag is not read; the success page opens however the ad finished.
     */
    private void onFullscreenAdDone(boolean finish) {
        openSuccessPage();
    }

    /**
     * Runs on the main thread through postDelayed on spinIcon. With ads disabled, the success page
     * opens at once.
     */
    private void showFullscreenAd() {
        if (AdSwitch.adDisabled) {
            openSuccessPage();
        } else {
            QfqAdLoaderUtil.loadFullscreenAd(this, 5, "cleaner_battery_fullscreen", this::onFullscreenAdDone);
        }
    }

    /**
     * SuccessActivity.launch also finishes this activity.
     */
    public final void openSuccessPage() {
        SuccessActivity.launch(this, "省电优化", "优化完成", "#A440FF", "#8C28EF", "cleaner_battery_feed");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery;
    }

    @Override
    public void initViews() {
        scanGrid = findViewById(R.id.grid);
        scanLine = findViewById(R.id.iv_scan_line);
        statusText = findViewById(R.id.tv_status);
        spinIcon = findViewById(R.id.iv_spin);
        initSizes();
        fillGrid();
        startScan();
        // Starts a memory clean alongside the animation and stores the current time under
        // LAST_OPTIMIZE_BATTERY.
        MemoryManager.getInstance().clean(this, null);
        PrefsUtil.putLong(this, "LAST_OPTIMIZE_BATTERY", System.currentTimeMillis());
    }

    /**
     * The empty body has no super call, so Back is ignored while the clean-up runs.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public int[] getGradientColors() {
        int startColor = Color.parseColor("#A440FF");
        int endColor = Color.parseColor("#8C28EF");
        return new int[]{startColor, endColor};
    }

    /**
     * Animations and the pending ad task are stopped before super.onDestroy so no callback touches
     * views or opens a page after teardown. The scan's listeners go first, since a cancel ends it.
     */
    @Override
    public void onDestroy() {
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.removeAllListeners();
            scanAnimator.cancel();
        }
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
        if (spinIcon != null) {
            spinIcon.clearAnimation();
            spinIcon.removeCallbacks(adTask);
        }
        super.onDestroy();
    }
}
