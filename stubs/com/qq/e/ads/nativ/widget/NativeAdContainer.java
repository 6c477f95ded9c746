/*
 * Plain stand-in for NativeAdContainer of the Tencent GDT ad SDK (com.qq.e.ads.nativ.widget).
 * It is NOT that SDK: written from this project's callers only. A plain FrameLayout; it can
 * be inflated from XML.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {

    public NativeAdContainer(Context context) {
        super(context);
    }

    public NativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
