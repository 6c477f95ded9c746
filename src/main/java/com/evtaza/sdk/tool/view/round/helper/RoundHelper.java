/*
 * A layout forwards three calls to this helper. onLayout rebuilds the clip path from the target's
 * size, beforeDispatchDraw saves the canvas and clips it, and afterDispatchDraw restores it.
 */
package com.evtaza.sdk.tool.view.round.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Clips a layout's children to a rounded rectangle of the target's size. The radius comes from
 * the corner_radius attribute of the layout's styleable and can be changed later.
 */
public class RoundHelper {

    public final View target;
    public final RectF rect = new RectF();
    public final Path path = new Path();
    public float cornerRadius;

    public RoundHelper(View target, Context context, AttributeSet attrs, int[] styleable, int cornerRadiusIndex) {
        this.target = target;
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        cornerRadius = a.getDimension(cornerRadiusIndex, 0);
        a.recycle();
    }

    /**
     * Must be paired with afterDispatchDraw around the children's drawing, since only that call
     * undoes this save. With radius 0 nothing is clipped, but the save still happens and still
     * needs its restore.
     */
    public void beforeDispatchDraw(Canvas canvas) {
        canvas.save();
        if (cornerRadius > 0) {
            canvas.clipPath(path);
        }
    }

    public void afterDispatchDraw(Canvas canvas) {
        canvas.restore();
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the target's current width and height are used, which is why setCornerRadius can
        // pass zeros for the bounds.
        rect.set(0, 0, target.getWidth(), target.getHeight());
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        onLayout(false, 0, 0, 0, 0);
        target.invalidate();
    }
}
