/*
 * Reports the splash ad's app download events through the loader's reportEvent, reaching it via
 * the owning CsjSplashAdListener; nothing is passed to the caller's listener. Paused and failed
 * events report "total,current,file,app" with byte counts, finished and installed report
 * "file,app", and active and idle are ignored.
 */
package ad.loader;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public class SplashDownloadListener implements TTAppDownloadListener {

    public final CsjSplashAdListener adListener;

    public SplashDownloadListener(CsjSplashAdListener adListener) {
        this.adListener = adListener;
    }

    @Override public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // E.g. 2048 total bytes, 512 done, "a.apk" and "App" are reported as "2048,512,a.apk,App".
        adListener.loader.reportEvent("QFQSplashAd", "onDownloadPaused", String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName));
    }

    @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        adListener.loader.reportEvent("QFQSplashAd", "onDownloadFailed", String.format("%d,%d,%s,%s", totalBytes, currBytes, fileName, appName));
    }

    @Override public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        adListener.loader.reportEvent("QFQSplashAd", "onDownloadFinished", String.format("%s,%s", fileName, appName));
    }

    @Override public void onInstalled(String fileName, String appName) {
        adListener.loader.reportEvent("QFQSplashAd", "onInstalled", String.format("%s,%s", fileName, appName));
    }

    @Override public void onIdle() {

    }
}
