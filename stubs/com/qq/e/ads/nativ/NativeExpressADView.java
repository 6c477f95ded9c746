/*
 * Plain stand-in for NativeExpressADView of the Tencent GDT ad SDK (com.qq.e.ads.nativ).
 * It is NOT that SDK: written from this project's callers only. The view itself is the
 * placeholder ad: a coloured FrameLayout holding a TextView "AD".
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressADView extends FrameLayout {

    private final String posId;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        // The grey box labelled "AD" is all this view shows; the SDK's view shows the ad it
        // rendered.
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.DKGRAY);
        addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NativeExpressADView.this.listener != null) {
                    NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
                }
            }
        });
    }

    /**
     * Later on the main looper: onRenderSuccess(this), then onADExposure(this). A posId starting
     * with "renderfail" answers onRenderFail(this) instead.
     */
    public void render() {
        final Handler main = new Handler(Looper.getMainLooper());
        // No template is rendered: the outcome depends only on the posId prefix, and exposure
        // follows at once rather than when the ad is seen on screen.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (posId != null && posId.startsWith("renderfail")) {
                    listener.onRenderFail(NativeExpressADView.this);
                    return;
                }
                listener.onRenderSuccess(NativeExpressADView.this);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADExposure(NativeExpressADView.this);
                    }
                });
            }
        });
    }

    /** Leaves its parent; nothing else is held. */
    public void destroy() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
