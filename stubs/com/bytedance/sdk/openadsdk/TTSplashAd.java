/*
 * Plain stand-in for TTSplashAd of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. The splash view is a plain
 * placeholder; there is no countdown.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTSplashAd {

    private static final int INTERACTION_TYPE = 2;

    private final FrameLayout view;
    private AdInteractionListener listener;

    TTSplashAd(Context context, AdSlot slot) {
        view = TTAdNative.placeholder(context,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdInteractionListener l = listener;
                if (l != null) l.onAdClicked(v, INTERACTION_TYPE);
            }
        });
    }

    /** The placeholder view (MATCH_PARENT); a click answers onAdClicked(view, 2). */
    public View getSplashView() {
        return view;
    }

    /** The stand-in never fires it. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Later on the main looper: l.onAdShow(view, 2), then l.onAdTimeOver() (the countdown ends at
     * once).
     */
    public void setSplashInteractionListener(final AdInteractionListener l) {
        this.listener = l;
        if (l == null) return;
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow(view, INTERACTION_TYPE);
                TTAdNative.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onAdTimeOver();
                    }
                });
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
