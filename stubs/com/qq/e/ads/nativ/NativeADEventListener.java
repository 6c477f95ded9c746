/*
 * Plain stand-in for NativeADEventListener of the Tencent GDT ad SDK (com.qq.e.ads.nativ).
 * It is NOT that SDK: written from this project's callers only.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {

    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
