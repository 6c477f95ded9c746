/*
 * Plain stand-in for TTNativeExpressAd of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. Its "rendered" view is a plain
 * placeholder FrameLayout; nothing is fetched or drawn.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TTNativeExpressAd {

    static final int KIND_BANNER = 1;
    static final int KIND_INTERACTION = 2;
    static final int KIND_FEED = 3;

    /** Interaction type reported for every stand-in ad: 2, a landing page (never 4, a download). */
    private static final int INTERACTION_TYPE = 2;

    private final AdSlot slot;
    private final int kind;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot, int kind) {
        this.slot = slot;
        this.kind = kind;
        this.view = TTAdNative.placeholder(context,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressAdInteractionListener l = listener;
                if (l != null) l.onAdClicked(v, INTERACTION_TYPE);
            }
        });
    }

    /** Also accepts an {@link AdInteractionListener}, which additionally hears onAdDismiss. */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The stand-in never fires it. */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** The stand-in never fires it. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    /**
     * Later on the main looper: onRenderSuccess(view, width, height) with the slot's express size,
     * then, for banner and feed ads, onAdShow(view, 2). A code id starting with "renderfail"
     * answers onRenderFail(view, "render fail", 107) instead. An interstitial shows only when
     * showInteractionExpressAd is called.
     */
    public void render() {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                ExpressAdInteractionListener l = listener;
                if (l == null) return;
                if (TTAdNative.idStartsWith(slot, "renderfail")) {
                    l.onRenderFail(view, "render fail", 107);
                    return;
                }
                float w = slot == null ? 0 : slot.getExpressViewAcceptedWidth();
                float h = slot == null ? 0 : slot.getExpressViewAcceptedHeight();
                l.onRenderSuccess(view, w, h);
                if (kind != KIND_INTERACTION) {
                    postShow(false);
                }
            }
        });
    }

    /**
     * Later on the main looper: onAdShow(view, 2), then, for an {@link AdInteractionListener},
     * onAdDismiss() as if the user had closed the interstitial at once.
     */
    public void showInteractionExpressAd(Activity activity) {
        postShow(true);
    }

    private void postShow(final boolean thenDismiss) {
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                ExpressAdInteractionListener l = listener;
                if (l == null) return;
                l.onAdShow(view, INTERACTION_TYPE);
                if (thenDismiss) {
                    TTAdNative.post(new Runnable() {
                        @Override
                        public void run() {
                            ExpressAdInteractionListener current = listener;
                            if (current instanceof AdInteractionListener) {
                                ((AdInteractionListener) current).onAdDismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /** Detaches the placeholder view and drops the listener; later callbacks are skipped. */
    public void destroy() {
        TTAdNative.detach(view);
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
