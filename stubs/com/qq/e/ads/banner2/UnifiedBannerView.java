/*
 * Plain stand-in for UnifiedBannerView of the Tencent GDT ad SDK (com.qq.e.ads.banner2).
 * It is NOT that SDK: written from this project's callers only. No network, no rendering:
 * a loaded banner is a plain placeholder child ("AD").
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Later on the main looper: with a posId that is null, empty or starts with "nofill",
     * onNoAD(new AdError(5004, "no fill")); otherwise a placeholder child is added, then
     * onADReceive() and onADExposure(). A click on the placeholder answers onADClicked().
     */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UnifiedBannerADListener l = listener;
                if (l == null) return;
                if (posId == null || posId.isEmpty() || posId.startsWith("nofill")) {
                    l.onNoAD(new AdError(5004, "no fill"));
                    return;
                }
                removeAllViews();
                addView(placeholder(), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                l.onADReceive();
                l.onADExposure();
            }
        });
    }

    /** Removes the placeholder and drops the listener; later callbacks are skipped. */
    public void destroy() {
        removeAllViews();
        listener = null;
    }

    private View placeholder() {
        FrameLayout view = new FrameLayout(getContext());
        view.setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(getContext());
        label.setText("AD");
        label.setTextColor(Color.DKGRAY);
        view.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UnifiedBannerADListener l = listener;
                if (l != null) l.onADClicked();
            }
        });
        return view;
    }
}
