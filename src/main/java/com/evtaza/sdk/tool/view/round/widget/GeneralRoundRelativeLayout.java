/*
 * A RelativeLayout that builds a RoundHelper in each constructor from its own styleable and
 * corner_radius index. It calls the helper before and after child drawing and after every layout
 * pass. setCornerRadius is passed straight to the helper.
 */
package com.evtaza.sdk.tool.view.round.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtaza.sdk.tool.view.round.helper.RoundHelper;

import vip.qfq.sdk.R;

public class GeneralRoundRelativeLayout extends RelativeLayout {

    /**
     * Created in every constructor and used without a null check by dispatchDraw, onLayout and
     * setCornerRadius.
     */
    public RoundHelper roundHelper;

    public GeneralRoundRelativeLayout(Context context) {
        // Passes null attributes, so the helper receives no XML values.
        super(context, null);
        initRoundHelper(this, context, null);
    }

    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundHelper(this, context, attrs);
    }

    public GeneralRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundHelper(this, context, attrs);
    }

    public final void initRoundHelper(View target, Context context, AttributeSet attributeSet) {
        roundHelper = new RoundHelper(target, context, attributeSet, R.styleable.GeneralRoundRelativeLayout, R.styleable.GeneralRoundRelativeLayout_corner_radius);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The children are drawn between the two helper calls on the same canvas; moving
        // super.dispatchDraw outside them takes child drawing out of that bracket.
        roundHelper.beforeDispatchDraw(canvas);
        super.dispatchDraw(canvas);
        roundHelper.afterDispatchDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super runs first so children are positioned before the helper is given the new bounds.
        super.onLayout(changed, left, top, right, bottom);

        roundHelper.onLayout(changed, left, top, right, bottom);
    }

    public void setCornerRadius(float cornerRadius) {
        roundHelper.setCornerRadius(cornerRadius);
    }
}
