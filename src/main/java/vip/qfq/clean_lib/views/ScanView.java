/*
 * Draws the dial in one of three looks picked from the state field alone: a trailing wedge, a ring
 * closing clockwise, then a full ring with a fading pulse. Three animators, one per phase, feed
 * their fractions into fields and invalidate. Each phase is started only by the end of the one
 * before, or by attach for the sweep. Detaching cancels every animator and the pending runnable
 * without reporting, so the view keeps whatever state it had.
 */
package vip.qfq.clean_lib.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * The RAM scan dial. It sweeps like a radar from the moment it is attached. finishScan stops the
 * sweep and then walks through the remaining states, each reported once, in order, on the main
 * thread: finished at once, boosting after a short closing animation, boost finished
 * BOOST_DURATION_MS later.
 */
public class ScanView extends View {
    /**
     * States only grow, so a test such as state >= STATE_SCAN_FINISHING means at or past that
     * phase. State 0 means the sweep has not started yet.
     */
    public static final int STATE_SCANNING = 1;
    public static final int STATE_SCAN_FINISHING = 2;
    public static final int STATE_SCAN_FINISHED = 3;
    public static final int STATE_BOOSTING = 4;
    public static final int STATE_BOOST_FINISHED = 5;

    public static final long FINISHING_DURATION_MS = 800;
    public static final long BOOST_DURATION_MS = 3000;

    public interface OnScanCallback {
        void onScanStateChanged(int state);
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private OnScanCallback onScanCallback;
    private int state = 0;
    private ValueAnimator sweepAnimator;
    private ValueAnimator finishAnimator;
    private ValueAnimator boostAnimator;
    /**
     * Sweep angle while scanning, in degrees.
     */
    private float sweepAngle;
    /**
     * 0 to 1: the closing ring while finishing.
     */
    private float finishFraction;
    /**
     * 0 to 1, repeating: the pulse while boosting.
     */
    private float boostFraction;

    /**
     * Posted by startBoost and removed in onDetachedFromWindow, so it doesn't report after the
     * view is detached.
     */
    private final Runnable boostFinished = () -> {
        stopAnimator(boostAnimator);
        boostAnimator = null;
        setState(STATE_BOOST_FINISHED);
    };

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.argb(0x88, 0xFF, 0xFF, 0xFF));
        sweepPaint.setStyle(Paint.Style.FILL);
        sweepPaint.setColor(Color.argb(0x55, 0xFF, 0xFF, 0xFF));
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStrokeWidth(6 * density);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(Color.WHITE);
    }

    public void setOnScanCallback(OnScanCallback cb) {
        this.onScanCallback = cb;
    }

    /**
     * Ends the scan. Calls after the first do nothing.
     */
    public void finishScan() {
        // The guard covers every state from FINISHING on. A call before attach, at state 0, still
        // goes ahead.
        if (state >= STATE_SCAN_FINISHING) {
            return;
        }
        // This is set directly, not through setState, so the callback never hears FINISHING.
        // startSweep reads it and stays off if the view is attached again.
        state = STATE_SCAN_FINISHING;
        stopAnimator(sweepAnimator);
        sweepAnimator = null;
        setState(STATE_SCAN_FINISHED);

        finishAnimator = ValueAnimator.ofFloat(0f, 1f);
        finishAnimator.setDuration(FINISHING_DURATION_MS);
        finishAnimator.setInterpolator(new DecelerateInterpolator());
        finishAnimator.addUpdateListener(animation -> {
            finishFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        // Cancelling through stopAnimator removes this listener first, so detaching while the ring
        // closes doesn't start the boost.
        finishAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishAnimator = null;
                startBoost();
            }
        });
        finishAnimator.start();
    }

    private void startBoost() {
        setState(STATE_BOOSTING);
        boostAnimator = ValueAnimator.ofFloat(0f, 1f);
        // One pulse a second, repeating until boostFinished runs BOOST_DURATION_MS later, which
        // makes about three pulses.
        boostAnimator.setDuration(1000);
        boostAnimator.setRepeatCount(ValueAnimator.INFINITE);
        boostAnimator.setInterpolator(new LinearInterpolator());
        boostAnimator.addUpdateListener(animation -> {
            boostFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        boostAnimator.start();
        postDelayed(boostFinished, BOOST_DURATION_MS);
    }

    private void setState(int newState) {
        // The callback runs inside the state change. A finishScan call made from it is ignored by
        // the state guard once scanning has ended.
        state = newState;
        if (onScanCallback != null) {
            onScanCallback.onScanStateChanged(newState);
        }
    }

    private void startSweep() {
        // Nothing starts while a sweep is already running, or once finishing has begun.
        if (sweepAnimator != null || state >= STATE_SCAN_FINISHING) {
            return;
        }
        sweepAnimator = ValueAnimator.ofFloat(0f, 360f);
        sweepAnimator.setDuration(1500);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.setInterpolator(new LinearInterpolator());
        sweepAnimator.addUpdateListener(animation -> {
            sweepAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        sweepAnimator.start();
        // Only the first start reports SCANNING. A sweep restarted by attaching again during
        // scanning runs without a report.
        if (state == 0) {
            setState(STATE_SCANNING);
        }
    }

    /**
     * Listeners go before cancel, since cancel also reports the end.
     */
    private static void stopAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSweep();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching before the boost ends means BOOST_FINISHED is never reported, since only the
        // runnable reports it.
        removeCallbacks(boostFinished);
        stopAnimator(sweepAnimator);
        stopAnimator(finishAnimator);
        stopAnimator(boostAnimator);
        sweepAnimator = null;
        finishAnimator = null;
        boostAnimator = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by the fill stroke width so the 6dp ring isn't clipped at the edges.
        float radius = Math.min(cx, cy) - fillPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawCircle(cx, cy, radius * 0.8f, ringPaint);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // State 0 and SCANNING draw a 60-degree wedge trailing the sweep angle. At 90 degrees it
        // spans 30 to 90.
        if (state <= STATE_SCANNING) {
            canvas.drawArc(arcRect, sweepAngle - 60, 60, true, sweepPaint);
        } else if (state < STATE_BOOSTING) {
            canvas.drawArc(arcRect, -90, 360 * finishFraction, false, fillPaint);
        } else {
            canvas.drawCircle(cx, cy, radius, fillPaint);
            if (state == STATE_BOOSTING) {
                // The pulse grows as it fades: at fraction 0.5 it has half the radius and alpha
                // 0x2A. Alpha is set back afterwards because the wedge shares this paint.
                sweepPaint.setAlpha((int) (0x55 * (1 - boostFraction)));
                canvas.drawCircle(cx, cy, radius * boostFraction, sweepPaint);
                sweepPaint.setAlpha(0x55);
            }
        }
    }
}
