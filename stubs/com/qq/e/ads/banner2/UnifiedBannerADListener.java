/*
 * Plain stand-in for UnifiedBannerADListener of the Tencent GDT ad SDK (com.qq.e.ads.banner2).
 * It is NOT that SDK: written from this project's callers only.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {

    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
