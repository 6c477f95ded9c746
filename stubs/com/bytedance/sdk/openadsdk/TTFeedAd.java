/*
 * Plain stand-in for TTFeedAd of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. A large-picture feed ad with
 * placeholder text, no images and no logo.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd extends TTNativeAd {

    /** Image mode 3: a large picture. */
    private static final int IMAGE_MODE = 3;

    private final Context context;
    private final AdSlot slot;
    private View adView;
    private VideoAdListener videoAdListener;

    TTFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public int getImageMode() {
        return IMAGE_MODE;
    }

    /** "AD". */
    public String getTitle() {
        return "AD";
    }

    /** Echoes the code id that was asked for. */
    public String getDescription() {
        return "placeholder ad " + (slot == null ? null : slot.getCodeId());
    }

    /** No logo: null. */
    public Bitmap getAdLogo() {
        return null;
    }

    /** No images: an empty list. */
    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    /** Stored only; the stand-in plays no video. */
    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    /** The placeholder view (created on first call, without a parent). */
    public View getAdView() {
        if (adView == null) {
            adView = TTAdNative.placeholder(context,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return adView;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
