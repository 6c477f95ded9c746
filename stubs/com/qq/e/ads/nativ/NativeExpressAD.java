/*
 * Plain stand-in for NativeExpressAD of the Tencent GDT ad SDK (com.qq.e.ads.nativ).
 * It is NOT that SDK: written from this project's callers only. No network, no rendering.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    /**
     * size is ignored here; the SDK sizes its rendered ad by it.
     */
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Later on the main looper: with a posId that is null, empty or starts with "nofill",
     * onNoAD(new AdError(5004, "no fill")); otherwise onADLoaded with exactly one placeholder
     * NativeExpressADView (whatever count was asked for).
     */
    public void loadAD(int count) {
        // Nothing is fetched here and only posId decides the answer; the SDK requests up to count
        // ads from its servers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (posId == null || posId.isEmpty() || posId.startsWith("nofill")) {
                    listener.onNoAD(new AdError(5004, "no fill"));
                    return;
                }
                List<NativeExpressADView> list = new ArrayList<>();
                list.add(new NativeExpressADView(context, posId, listener));
                listener.onADLoaded(list);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
