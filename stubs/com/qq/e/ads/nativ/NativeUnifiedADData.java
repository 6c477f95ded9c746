/*
 * Plain stand-in for NativeUnifiedADData of the Tencent GDT ad SDK (com.qq.e.ads.nativ).
 * It is NOT that SDK: written from this project's callers only. A text-and-image ad
 * (pattern 1) with placeholder text, no image url and no picture size; the project's own
 * layout shows it.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedADData {

    /** Pattern 1: two texts and an image. */
    private static final int AD_PATTERN_TYPE = 1;

    private final String posId;
    private final List<View> clickableViews = new ArrayList<>();
    private NativeADEventListener eventListener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public int getAdPatternType() {
        return AD_PATTERN_TYPE;
    }

    /** No image: "". */
    public String getImgUrl() {
        return "";
    }

    /** "AD". */
    public String getTitle() {
        return "AD";
    }

    /** Echoes the posId that was asked for. */
    public String getDesc() {
        return "placeholder ad " + posId;
    }

    /** Asked for in pattern 3 only, which the stand-in never reports: null. */
    public List<String> getImgList() {
        return null;
    }

    /** Unknown: 0. */
    public int getPictureWidth() {
        return 0;
    }

    /** Unknown: 0. */
    public int getPictureHeight() {
        return 0;
    }

    /** A click on any of clickableViews answers the event listener's onADClicked(). */
    public void bindAdToView(Context context, NativeAdContainer container,
                             FrameLayout.LayoutParams logoParams, List<View> clickableViews) {
        // The container and logoParams are ignored here; the SDK binds the ad to the container and
        // places its ad logo by logoParams.
        if (clickableViews == null) return;
        for (View v : clickableViews) {
            if (v == null) continue;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NativeADEventListener l = eventListener;
                    if (l != null) l.onADClicked();
                }
            });
            this.clickableViews.add(v);
        }
    }

    /** Called in pattern 2 only, which the stand-in never reports. */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    /** Later on the main looper: onADExposed(). */
    public void setNativeAdEventListener(final NativeADEventListener listener) {
        this.eventListener = listener;
        if (listener == null) return;
        // Exposure is reported soon after the listener is set, whether or not any view is shown;
        // the SDK reports it when the ad is displayed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == listener) listener.onADExposed();
            }
        });
    }

    /** Unbinds the clickable views and drops the listener; later callbacks are skipped. */
    public void destroy() {
        for (View v : clickableViews) {
            v.setOnClickListener(null);
        }
        clickableViews.clear();
        eventListener = null;
    }
}
