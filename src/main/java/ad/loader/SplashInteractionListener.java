/*
 * Reports each splash click, show, skip and time-over event through the loader, adding the
 * interaction type where one is given, and then passes it to the caller's listener.
 */
package ad.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final CsjSplashAdListener adListener;

    public SplashInteractionListener(CsjSplashAdListener adListener) {
        this.adListener = adListener;
    }

    @Override public void onAdClicked(View view, int type) {
        adListener.loader.reportEvent("QFQSplashAd", "onAdClicked", type + "");
        adListener.listener.onAdClicked();
    }

    @Override public void onAdShow(View view, int type) {
        adListener.loader.reportEvent("QFQSplashAd", "onAdShow", type + "");
        // adShown belongs to the loader, so repeated show callbacks reach the caller once.
        // markAdShown still runs on every show.
        if (!adListener.loader.adShown) {
            adListener.listener.onAdShow();
            adListener.loader.adShown = true;
        }
        adListener.loader.markAdShown(adListener.loader.getAdInfo().getChannel(), 1);
    }

    @Override public void onAdSkip() {
        adListener.loader.reportEvent("QFQSplashAd", "onAdSkip", "");
        adListener.listener.onSkip();
    }

    @Override public void onAdTimeOver() {
        adListener.loader.reportEvent("QFQSplashAd", "onAdTimeOver", "");
        // The end of the display time is passed on as onTimeout, the same callback used for a load
        // timeout.
        adListener.listener.onTimeout();
    }
}
