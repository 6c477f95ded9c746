/*
 * Plain stand-in for TTFeedAd of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. A large-picture feed ad with
 * placeholder text, no images and no logo.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd extends TTNativeAd {

    /** Image mode 3: a large picture. */
    private static final int IMAGE_MODE = 3;

    private final AdSlot slot;

    TTFeedAd(AdSlot slot) {
        this.slot = slot;
    }

    public int getImageMode() {
        return IMAGE_MODE;
    }

    /** "AD". */
    public String getTitle() {
        // A fixed title for every ad, unlike the real SDK, which returns the title of the ad it
        // served.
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

    /** The stand-in plays no video. */
    public void setVideoAdListener(VideoAdListener listener) {
    }

    /** Asked for in video mode only, which the stand-in never reports: null. */
    public View getAdView() {
        return null;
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
