/*
 * Plain stand-in for TTNativeAd of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {

    /** Interaction type reported for every stand-in ad: 2, a landing page (never 4, a download). */
    private static final int INTERACTION_TYPE = 2;

    TTNativeAd() {
    }

    /**
     * Click on a view of clickViews answers l.onAdClicked(view, this); on a view only in
     * creativeViews, l.onAdCreativeClick(view, this). Later on the main looper: l.onAdShow(this).
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, final AdInteractionListener l) {
        // The container is ignored here. The real SDK uses it to detect when the ad is seen.
        if (creativeViews != null) {
            for (View v : creativeViews) {
                if (v == null || (clickViews != null && clickViews.contains(v))) continue;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (l != null) l.onAdCreativeClick(view, TTNativeAd.this);
                    }
                });
            }
        }
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v == null) continue;
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (l != null) l.onAdClicked(view, TTNativeAd.this);
                    }
                });
            }
        }
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onAdShow(TTNativeAd.this);
            }
        });
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /** No-op: the stand-in ads are never download ads. */
    public void setActivityForDownloadApp(Activity activity) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
