/*
 * Plain stand-in for the content (CPU) view of the Baidu ad SDK (com.baidu.mobads).
 * It is NOT that SDK: written from this project's callers only. A plain placeholder content
 * view: no network, no web content.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CpuAdView extends FrameLayout {

    /** Shows a TextView naming the channel that was asked for. */
    public CpuAdView(Context context, String appSid, int channelId) {
        super(context);
        setBackgroundColor(Color.WHITE);
        TextView label = new TextView(context);
        label.setText("AD content " + channelId);
        label.setTextColor(Color.DKGRAY);
        addView(label, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
