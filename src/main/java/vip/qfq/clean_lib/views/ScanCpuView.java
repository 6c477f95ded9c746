/*
 * Draws a square chip outline with four pins on each side and a horizontal line whose height
 * follows a linear animator. startScan builds a new animator on every call, first dropping any
 * running one through stop. Each update stores the animated fraction and invalidates, and onDraw
 * maps that fraction onto the chip's height. Detaching from the window stops the animator.
 */
package vip.qfq.clean_lib.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * A CPU chip with a line sweeping over it, down and up, one pass a second.
 */
public class ScanCpuView extends View {
    public static final long PASS_DURATION_MS = 1000;

    private final Paint chipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF chipRect = new RectF();

    private ValueAnimator scanAnimator;
    /**
     * 0 at the chip's top edge, 1 at its bottom edge.
     */
    private float lineFraction;

    public ScanCpuView(Context context) {
        this(context, null);
    }

    public ScanCpuView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanCpuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        chipPaint.setStyle(Paint.Style.STROKE);
        chipPaint.setStrokeWidth(3 * density);
        chipPaint.setColor(Color.WHITE);
        pinPaint.setStyle(Paint.Style.STROKE);
        pinPaint.setStrokeWidth(3 * density);
        pinPaint.setStrokeCap(Paint.Cap.ROUND);
        pinPaint.setColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setColor(Color.parseColor("#B3FFE6"));
    }

    /**
     * Runs `seconds` passes of the line (REVERSE, so they alternate down and up). listener is added
     * to the animator, so its onAnimationEnd marks the end of the scan.
     */
    public void startScan(int seconds, Animator.AnimatorListener listener) {
        // Clearing the previous animator first keeps two animators from writing lineFraction at
        // once, and keeps the old listener from hearing an end.
        stop();
        scanAnimator = ValueAnimator.ofFloat(0f, 1f);
        scanAnimator.setDuration(PASS_DURATION_MS);
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // N passes need N-1 repeats: 3 gives repeat count 2, so down, up, down over 3000 ms. Zero
        // or a negative value still runs one pass.
        scanAnimator.setRepeatCount(Math.max(0, seconds - 1));
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(animation -> {
            // lineFraction keeps its last value after the animator ends, so the line stays where
            // the scan stopped.
            lineFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        if (listener != null) {
            scanAnimator.addListener(listener);
        }
        scanAnimator.start();
    }

    /**
     * Stops the scan without reporting its end: the listeners are removed before cancel, which
     * would report it. Safe to call twice and from inside the listener.
     */
    public void stop() {
        ValueAnimator animator = scanAnimator;
        scanAnimator = null;
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the shorter side, so the chip stays square in a view that isn't square. A
        // view with no size draws nothing.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The chip spans 60% of the shorter side. With 200 px, half is 60, giving a 120 px square,
        // 16 px pins and an 8 px corner radius.
        float half = size * 0.3f;
        float corner = size * 0.04f;
        chipRect.set(cx - half, cy - half, cx + half, cy + half);
        canvas.drawRoundRect(chipRect, corner, corner, chipPaint);
        // Four pins on each side.
        float pin = size * 0.08f;
        for (int i = 0; i < 4; i++) {
            // Pins sit at the centres of four equal slots: on a 120 px chip they fall at left+15,
            // +45, +75 and +105.
            float offset = chipRect.left + (i + 0.5f) * (2 * half) / 4;
            canvas.drawLine(offset, chipRect.top, offset, chipRect.top - pin, pinPaint);
            canvas.drawLine(offset, chipRect.bottom, offset, chipRect.bottom + pin, pinPaint);
            canvas.drawLine(chipRect.left, offset, chipRect.left - pin, offset, pinPaint);
            canvas.drawLine(chipRect.right, offset, chipRect.right + pin, offset, pinPaint);
        }
        float lineY = chipRect.top + lineFraction * chipRect.height();
        canvas.drawLine(chipRect.left - pin, lineY, chipRect.right + pin, lineY, linePaint);
    }
}
