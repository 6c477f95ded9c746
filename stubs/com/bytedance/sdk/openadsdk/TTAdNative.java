/*
 * Plain stand-in for TTAdNative of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. No network, no rendering.
 *
 * Every load answers later on the main looper with exactly one placeholder ad, or with no fill
 * (onError(20001, "no fill")) when the slot's code id is null, empty or starts with "nofill".
 * Other code-id prefixes choose a failure further on: "renderfail" (express render fails),
 * "timeout" (splash load times out), "videoerror" / "noreward" (reward video show).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    /** Error code and message of a no-fill answer. */
    static final int NO_FILL_CODE = 20001;
    static final String NO_FILL_MESSAGE = "no fill";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.KIND_BANNER);
    }

    public void loadInteractionExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.KIND_INTERACTION);
    }

    public void loadNativeExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        loadExpress(slot, listener, TTNativeExpressAd.KIND_FEED);
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final int kind) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (isNoFill(slot)) {
                    listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                ads.add(new TTNativeExpressAd(context, slot, kind));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (isNoFill(slot)) {
                    listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                    return;
                }
                List<TTFeedAd> ads = new ArrayList<>();
                ads.add(new TTFeedAd(slot));
                listener.onFeedAdLoad(ads);
            }
        });
    }

    /** timeoutMs is accepted but not waited for: a "timeout" code id answers onTimeout() at once. */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeoutMs) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (isNoFill(slot)) {
                    listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                } else if (idStartsWith(slot, "timeout")) {
                    listener.onTimeout();
                } else {
                    listener.onSplashAdLoad(new TTSplashAd(context, slot));
                }
            }
        });
    }

    /** Answers onRewardVideoAdLoad(ad) then onRewardVideoCached(), or onError on no fill. */
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (isNoFill(slot)) {
                    listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardVideoCached();
                    }
                });
            }
        });
    }

    /** Answers onFullScreenVideoAdLoad(ad) then onFullScreenVideoCached(), or onError on no fill. */
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (isNoFill(slot)) {
                    listener.onError(NO_FILL_CODE, NO_FILL_MESSAGE);
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFullScreenVideoCached();
                    }
                });
            }
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    // ---- package-private helpers shared by the stand-in ad classes ----

    /** Runs r later on the main looper, as the SDK's callbacks arrive. */
    static void post(Runnable r) {
        // The answer comes on a later pass of the main looper with no network wait, so under
        // Robolectric's paused looper nothing arrives until a test idles it; the CSJ SDK answers
        // only once its request to the ad server returns.
        new Handler(Looper.getMainLooper()).post(r);
    }

    static boolean isNoFill(AdSlot slot) {
        String id = slot == null ? null : slot.getCodeId();
        return id == null || id.isEmpty() || id.startsWith("nofill");
    }

    static boolean idStartsWith(AdSlot slot, String prefix) {
        String id = slot == null ? null : slot.getCodeId();
        return id != null && id.startsWith(prefix);
    }

    /** The placeholder ad: a plain coloured FrameLayout holding a TextView "AD". */
    static FrameLayout placeholder(Context context, int width, int height) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.DKGRAY);
        label.setGravity(Gravity.CENTER);
        view.addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    /** Detaches v from its parent, if any. */
    static void detach(View v) {
        if (v != null && v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
