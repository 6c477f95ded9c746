/*
 * Draws a circular progress indicator on a Canvas. While status is Loading, onDraw asks for a new
 * frame every time it runs, growing and shrinking an arc while rotating the canvas. LoadSuccess
 * and LoadFail draw a full circle with a check mark or a cross. startSuccessAnimation and
 * startFailAnimation grow those strokes through the progress fields, then scheduleRemoval removes
 * the view from its parent 500 ms after the animation ends. Detaching the view nulls the shared
 * handler, which makes any pending removal return early.
 */
package com.evtaza.sdk.tool.view.loading;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import vip.qfq.sdk.R;

public class QfqStyleProgress extends View {

    //默认颜色
    public static final int DEFAULT_COLOR = Color.parseColor("#10a679");

    //画笔颜色
    public int strokeColor = DEFAULT_COLOR;
    //画笔宽度
    public int strokeWidth = dpToPx(3);
    //半径
    public int radius = dpToPx(30);

    //旋转角度
    public int rotateAngle = 0;
    //旋转速度
    public int rotateStep = 4;

    //弧形开始角度
    public int arcStartMark = -90;
    /**
     * During the shrink phase arcStart advances 6 degrees per frame. arcSweep starts at 120 and
     * then swings between about 20 and 300 degrees.
     */
    public int arcStart = -90, arcSweep = 120;

    /**
     * Chooses what onDraw paints; only Loading keeps the frame loop running.
     */
    public Status status = Status.Loading;

    public Paint paint;

    /**
     * Lengths in pixels of the two check-mark strokes, animated from 0 to radius / 2; with radius
     * 60 the left stroke ends at (60, 90).
     */
    public float successLeftProgress, successRightProgress;
    public Path checkPath;

    /**
     * Lengths of the two cross strokes, animated from 0 to radius.
     */
    public float failLeftProgress, failRightProgress;

    /**
     * Truncates toward zero: 3 dp at density 1.5 gives 4.5, stored as 4.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public enum Status {
        Loading, LoadSuccess, LoadFail
    }

    /**
     * Set to null on detach, and both removal steps check for that before posting or running.
     */
    public Handler handler = new Handler();
    public Runnable hideRunnable;
    public Activity activity;

    public QfqStyleProgress(Context context) {
        this(context, null);
    }

    public QfqStyleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QfqStyleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The context must be an Activity, because removal goes through activity.runOnUiThread;
        // any other context fails this cast.
        this.activity = (Activity) context;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MdStyleProgress);

        // Only attributes actually set in XML are visited, so the dp defaults above remain for the
        // rest.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);

            if (index == R.styleable.MdStyleProgress_progress_color) {
                strokeColor = typedArray.getColor(index, DEFAULT_COLOR);

            } else if (index == R.styleable.MdStyleProgress_progress_width) {
                strokeWidth = (int) typedArray.getDimension(index, strokeWidth);

            } else if (index == R.styleable.MdStyleProgress_radius) {
                radius = (int) typedArray.getDimension(index, radius);

            }
        }

        typedArray.recycle();

        // Runs after attribute parsing so the paint takes the parsed color and width; later writes
        // to strokeColor or strokeWidth don't reach the paint unless initPaint runs again.
        initPaint();

        checkPath = new Path();

        checkPath.moveTo(radius / 2, radius);
        checkPath.lineTo(radius, radius + radius / 2);
        checkPath.lineTo(radius / 2 + radius, radius / 2);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);

    }

    /**
     * Cancels a pending removal and nulls the handler, so an animation that ends after detach
     * schedules nothing.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
            handler = null;
        }

        clearAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Shifting by half the stroke keeps the stroke's outer edge inside the size onMeasure
        // reserves (padding + strokeWidth + 2 * radius).
        canvas.translate(getPaddingLeft() + strokeWidth / 2f, getPaddingTop() + strokeWidth / 2f);


        if (status == Status.Loading) {

            // Growth phase: while arcStart still equals the cycle mark, the sweep grows by 6 per
            // frame; from 120 it reaches 300 after 30 frames.
            if (arcStart == arcStartMark) {
                arcSweep += 6;
            }
            // Shrink phase: the tail advances, with arcStart +6 and arcSweep −6 per frame. The
            // sweep bottoms out at 18, since it only shrinks while above 20.
            if (arcSweep >= 300 || arcStart > arcStartMark) {
                arcStart += 6;
                if (arcSweep > 20) {
                    arcSweep -= 6;
                }
            }

            // Once the tail has travelled 300 degrees past the mark (first at 216, after 51 steps
            // from −90), the mark moves to arcStart and the sweep resets to 20, so the next frame
            // grows again.
            if (arcStart > arcStartMark + 300) {
                arcStartMark = arcStart;
                arcSweep = 20;
            }

            // Adds 4 degrees per frame of rotation about the circle centre (radius, radius), on
            // top of the arc motion.
            rotateAngle += rotateStep;

            canvas.rotate(rotateAngle, radius, radius);
            canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), arcStart, arcSweep, false, paint);

            // Requesting a frame from inside onDraw drives the loading motion; the other states
            // redraw only when invalidated.
            invalidate();

        } else if (status == Status.LoadSuccess) {

            canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), arcStart, 360, false, paint);

            // radius / 2 is integer division, so with an odd radius of 61 the left stroke starts
            // at x 30.
            canvas.drawLine(radius / 2, radius, radius / 2 + successLeftProgress, radius + successLeftProgress, paint);
            // Starts where the full left stroke ends, (r, 3r/2), and rises 1.5 px per px of x; at
            // full length r/2 it ends at (3r/2, 3r/4).
            canvas.drawLine(radius, radius + radius / 2, radius + successRightProgress, radius + radius / 2 - successRightProgress * 1.5f, paint);

        } else //fail
        {
            canvas.drawArc(new RectF(0, 0, radius * 2, radius * 2), arcStart, 360, false, paint);

            // Runs from the top-right point (3r/2, r/2) toward the bottom-left; at full progress
            // it reaches (r/2, 3r/2).
            canvas.drawLine(radius + radius / 2, radius / 2, radius * 3 / 2 - failLeftProgress, radius / 2 + failLeftProgress, paint);
            canvas.drawLine(radius / 2, radius / 2, radius / 2 + failRightProgress, radius / 2 + failRightProgress, paint);

        }

        canvas.restore();
    }

    /**
     * Any mode other than EXACTLY, AT_MOST included, becomes an exact size of padding +
     * strokeWidth + 2 * radius; at 30 dp radius and 3 dp stroke on density 2 that is 126 px plus
     * padding.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
        int heightModeSpec = MeasureSpec.getMode(heightMeasureSpec);

        int width = widthMeasureSpec;
        int height = heightMeasureSpec;
        if (widthModeSpec != MeasureSpec.EXACTLY) {
            width = MeasureSpec.makeMeasureSpec(getPaddingLeft() + strokeWidth + radius * 2 + getPaddingRight(),
                    MeasureSpec.EXACTLY);
        }

        if (heightModeSpec != MeasureSpec.EXACTLY) {
            height = MeasureSpec.makeMeasureSpec(getPaddingTop() + strokeWidth + radius * 2 + getPaddingBottom()
                    , MeasureSpec.EXACTLY);
        }

        super.onMeasure(width, height);
    }

    /**
     * Only changes what onDraw paints; success or fail strokes stay at zero length until the
     * matching start method animates them.
     */
    public void setStatus(Status status) {
        this.status = status;
        invalidate();
    }

    public Status getStatus() {
        return status;
    }


    public void startSuccessAnimation() {
        ValueAnimator leftAnimator = ValueAnimator.ofFloat(0f, (float) radius / 2);
        leftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                successLeftProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator rightAnimator = ValueAnimator.ofFloat(0f, (float) radius / 2);
        rightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                successRightProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        // The left stroke plays first, then the right; setDuration on the set gives each 150 ms,
        // about 300 ms in total.
        animatorSet.play(rightAnimator).after(leftAnimator);
        animatorSet.setDuration(150);
        animatorSet.start();

        scheduleRemoval(animatorSet);
    }

    /**
     * When the given animation ends, this posts a task on the handler that removes the view from
     * its parent 500 ms later, on the Activity's UI thread.
     */
    public final void scheduleRemoval(AnimatorSet animatorSet) {
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // the view may already be detached, which clears the handler
                if (handler == null) {
                    return;
                }
                hideRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (handler == null) {
                            return;
                        }
                        // Drops any other queued copy of this task before removing the view.
                        handler.removeCallbacks(hideRunnable);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Needs the view to still have a ViewGroup parent when this runs.
                                QfqStyleProgress.this.clearAnimation();
                                ((ViewGroup) QfqStyleProgress.this.getParent()).removeView(QfqStyleProgress.this);
                            }
                        });
                    }
                };
                handler.postDelayed(hideRunnable, 500L);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void startFailAnimation() {
        // Each cross stroke grows to the full radius, twice the target length of a check stroke.
        ValueAnimator failLeftAnimator = ValueAnimator.ofFloat(0f, (float) radius);
        failLeftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                failLeftProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator failRightAnimator = ValueAnimator.ofFloat(0f, (float) radius);
        failRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                failRightProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(failRightAnimator).after(failLeftAnimator);
        animatorSet.setDuration(150);
        animatorSet.start();

        scheduleRemoval(animatorSet);
    }
}
