/*
 * Chains three animators, each started from the end listener of the one before, and keeps the
 * circle scale, the tick progress and the shine angle in fields that onDraw reads. init resets
 * those fields and restarts from the circle. stop and detach cancel whatever is running, and
 * because the listeners go first, the chain halts where it is. onDraw builds the tick path again
 * on every frame and draws only its leading part.
 */
package vip.qfq.clean_lib.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

/**
 * The "done" mark: a circle scales in, a tick is drawn into it, then a light arc circles it until
 * stop.
 */
public class SuccessView extends View {
    public static final long CIRCLE_DURATION_MS = 400;
    public static final long TICK_DURATION_MS = 400;
    public static final long SHINE_DURATION_MS = 1500;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path tickSegment = new Path();
    private final PathMeasure pathMeasure = new PathMeasure();
    private final RectF shineRect = new RectF();

    private ValueAnimator circleAnimator;
    private ValueAnimator tickAnimator;
    private ValueAnimator shineAnimator;
    private float circleScale;
    private float tickFraction;
    /**
     * Start angle of the shine arc; negative while there is no shine.
     */
    private float shineAngle = -1;

    public SuccessView(Context context) {
        this(context, null);
    }

    public SuccessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuccessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.argb(0x44, 0xFF, 0xFF, 0xFF));
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeWidth(8 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(Color.WHITE);
        shinePaint.setStyle(Paint.Style.STROKE);
        shinePaint.setStrokeWidth(3 * density);
        shinePaint.setStrokeCap(Paint.Cap.ROUND);
        shinePaint.setColor(Color.WHITE);
    }

    /**
     * Builds and starts the animation: circle, then tick, then the looping shine.
     */
    public void init() {
        // A running chain is cancelled first, so an earlier end listener can't start a second tick
        // or shine.
        stop();
        // The fields are zeroed so a new run starts from an empty frame instead of the last one
        // drawn.
        circleScale = 0;
        tickFraction = 0;
        shineAngle = -1;
        circleAnimator = ValueAnimator.ofFloat(0f, 1f);
        circleAnimator.setDuration(CIRCLE_DURATION_MS);
        // With overshoot the scale passes 1 for a moment, so the circle swells past full size
        // before it settles.
        circleAnimator.setInterpolator(new OvershootInterpolator());
        circleAnimator.addUpdateListener(animation -> {
            circleScale = (float) animation.getAnimatedValue();
            invalidate();
        });
        circleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startTick();
            }
        });
        circleAnimator.start();
    }

    private void startTick() {
        tickAnimator = ValueAnimator.ofFloat(0f, 1f);
        tickAnimator.setDuration(TICK_DURATION_MS);
        // No interpolator is set, so the default accelerate-decelerate curve eases the tick in and
        // out, unlike the linear shine.
        tickAnimator.addUpdateListener(animation -> {
            tickFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        tickAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startShine();
            }
        });
        tickAnimator.start();
    }

    private void startShine() {
        shineAnimator = ValueAnimator.ofFloat(0f, 360f);
        shineAnimator.setDuration(SHINE_DURATION_MS);
        // The shine repeats until stop or detach, and nothing follows it.
        shineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shineAnimator.setInterpolator(new LinearInterpolator());
        shineAnimator.addUpdateListener(animation -> {
            shineAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        shineAnimator.start();
    }

    /**
     * Cancels every animator. Safe before init and when called twice.
     */
    public void stop() {
        // stopAnimator always returns null, so each field is cleared in the same statement.
        circleAnimator = stopAnimator(circleAnimator);
        tickAnimator = stopAnimator(tickAnimator);
        shineAnimator = stopAnimator(shineAnimator);
    }

    /**
     * Listeners go before cancel, since cancel also reports the end and would start the next step.
     */
    private static ValueAnimator stopAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        return null;
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by two shine strokes so the outer arc stays in bounds. A 200 px view
        // with a 3 px stroke gives radius 94 and the shine at 97.
        float radius = Math.min(cx, cy) - shinePaint.getStrokeWidth() * 2;
        if (radius <= 0) {
            return;
        }
        // Before init the scale is 0, so the circle has radius 0 and can't be seen.
        canvas.drawCircle(cx, cy, radius * circleScale, circlePaint);
        if (tickFraction > 0) {
            tickPath.reset();
            // The tick is two strokes in radius units: from 0.45r left of centre down to 0.35r
            // below, then up to 0.5r right and 0.3r above.
            tickPath.moveTo(cx - radius * 0.45f, cy);
            tickPath.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
            tickPath.lineTo(cx + radius * 0.5f, cy - radius * 0.3f);
            pathMeasure.setPath(tickPath, false);
            tickSegment.reset();
            // getSegment copies the first length*fraction of the path, starting a new contour. The
            // strokes are about 0.49r and 0.88r long, so fraction 0.5 (0.69r) draws the short one
            // and part of the long one.
            pathMeasure.getSegment(0, pathMeasure.getLength() * tickFraction, tickSegment, true);
            canvas.drawPath(tickSegment, tickPaint);
        }
        if (shineAngle >= 0) {
            float r = radius + shinePaint.getStrokeWidth();
            shineRect.set(cx - r, cy - r, cx + r, cy + r);
            // A 90-degree arc starting at shineAngle, so it goes round once every
            // SHINE_DURATION_MS.
            canvas.drawArc(shineRect, shineAngle, 90, false, shinePaint);
        }
    }
}
