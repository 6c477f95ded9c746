/*
 * Plain stand-in for NativeUnifiedAD of the Tencent GDT ad SDK (com.qq.e.ads.nativ).
 * It is NOT that SDK: written from this project's callers only. No network.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * These four setters have empty bodies here; the SDK applies them to the video ads it loads.
     */
    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setVideoADContainerRender(int render) {
    }

    /**
     * Later on the main looper (never before this call returns): with a posId that is null, empty
     * or starts with "nofill", onNoAD(new AdError(5004, "no fill")); otherwise onADLoaded with
     * exactly one NativeUnifiedADData (whatever count was asked for).
     */
    public void loadData(int count) {
        // Nothing is fetched here; the SDK requests up to count ads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (posId == null || posId.isEmpty() || posId.startsWith("nofill")) {
                    listener.onNoAD(new AdError(5004, "no fill"));
                    return;
                }
                List<NativeUnifiedADData> list = new ArrayList<>();
                list.add(new NativeUnifiedADData(posId));
                listener.onADLoaded(list);
            }
        });
    }
}
