/*
 * Shows a rewarded video ad, using one cached in AdCacheManager when there is one or loading a new
 * one. Its callbacks are passed on to a QfqVideoAdLoader.VideoAdListener. showRewardAd registers
 * the interaction and download listeners and then shows the ad on the activity's UI thread. The
 * base class's adController is shown only while a fresh load runs and is dismissed on show, close,
 * error or load failure. After a close, CsjRewardAdHelper is released and another ad is preloaded
 * into the cache. packageName, appName and packageInfo hold the looked-up details of a downloaded
 * app, so the lookup is done once for each loader.
 */
package ad.loader;

import android.app.Activity;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evtaza.sdk.tool.QfqVideoAdLoader;
import com.evtaza.sdk.tool.model.AdInfoFactory;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import ext.ads.base.core.callback.VideoLoadCallback;
import app.reward.ad.CsjRewardAdHelper;
import app.ads.sdk.SdkManager;
import ext.ads.base.core.util.AdCacheManager;
import sdk.kit.core.base.util.AdConfigUtil;
import sdk.kit.core.base.util.AdFlags;
import sdk.support.core.main.util.StringUtils;

public class CsjVideoAdLoader extends AdEventReporter implements QfqVideoAdLoader {

    public TTRewardVideoAd rewardAd;

    public String packageName = null;

    public String appName = null;

    public PackageInfo packageInfo = null;

    public CsjVideoAdLoader(QfqAdSlot slot, QfqAdInfo adInfo, String tag, Activity activity) {
        super(slot, adInfo, tag, activity, true);
    }

    @Override
    public void loadVideoAd(@NonNull final VideoAdListener listener) {
        // This check comes before the session is created, so a missing SDK manager leaves
        // adSession unchanged.
        if (SdkManager.getInstance().getCsjAdManager() == null) {
            listener.onError(2400, "激励视频异常", getAdInfo().getChannel(), getTag());
            return;
        }
        adSession = AdInfoFactory.create(slot, 4, getAdInfo());
        rewardAd = AdCacheManager.getInstance().getCachedAd(getAdInfo());
        // A cached ad is shown at once, and no loading controller is displayed.
        if (rewardAd != null) {
            showRewardAd(listener);
        } else {
            if (adController != null) adController.show();
            // Type 4 matches the session type used above and in markAdShown.
            AdCacheManager.getInstance().loadAd(slot, getAdInfo(), 4, new VideoLoadCallback() {
                @Override public void onLoaded(TTRewardVideoAd ad) {
                    rewardAd = ad;
                    showRewardAd(listener);
                }

                @Override
                public void onError(int code, String message) {
                    // On a load failure the controller is dismissed and the helper released before
                    // the listener gets 2400.
                    if (adController != null) adController.dismiss();
                    CsjRewardAdHelper.getInstance().release();
                    reportEvent("QFQRewardVideoAd", "onError", "激励视频异常");
                    listener.onError(2400, "激励视频异常", getAdInfo().getChannel(), getTag());
                }
            });
        }
    }

    public final void showRewardAd(@NonNull final VideoAdListener listener) {
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                reportEvent("QFQRewardVideoAd", "onAdShow", "");
                listener.onAdShow();
                if (adController != null) adController.dismiss();
                // Each show clears the bar-click flag; only onAdVideoBarClick sets it to true
                // again.
                markAdShown(getAdInfo().getChannel(), 4);
                onRewardShown();
                AdFlags.setVideoBarClick(false);
            }

            @Override public void onAdVideoBarClick() {
                AdFlags.setVideoBarClick(true);
                reportEvent("QFQRewardVideoAd", "onAdVideoBarClick", "");
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                if (adController != null) adController.dismiss();
                reportEvent("QFQRewardVideoAd", "onAdClose", "");
                listener.onAdClose();
                CsjRewardAdHelper.getInstance().release();
                // The null callback makes this a preload only: the ad stays in the cache for the
                // next loadVideoAd.
                AdCacheManager.getInstance().loadAd(slot, getAdInfo(), 4, null);
            }

            @Override
            public void onVideoComplete() {
                reportEvent("QFQRewardVideoAd", "onVideoComplete", "");
            }

            @Override
            public void onVideoError() {
                if (adController != null) adController.dismiss();
                reportEvent("QFQRewardVideoAd", "onError", "填充成功，展示失败");
                listener.onError(2400, "填充成功，展示失败", getAdInfo().getChannel(), getTag());
            }

            @Override
            public void onRewardVerify(boolean isRewardValid, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                reportEvent("QFQRewardVideoAd", "onRewardVerify", rewardName);
                if (isRewardValid) listener.onRewardVerify();
            }

            @Override public void onSkippedVideo() {
                reportEvent("QFQRewardVideoAd", "onSkippedVideo", "");
                listener.onSkippedVideo();
            }
        });
        rewardAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                reportEvent("QFQRewardVideoAd", "onDownloadFailed", String.format("%s,%s", fileName, appName));
                listener.onDownloadFailed(2400, "应用下载异常");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // The report has three parts, "fileName,package,app"; the package and app name are
                // looked up from the downloaded file name.
                reportEvent("QFQRewardVideoAd", "onDownloadFinished", String.format("%s,%s,%s", fileName, resolvePackageName(fileName), resolveAppName(fileName, appName)));
                listener.onDownloadFinished();
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportEvent("QFQRewardVideoAd", "onInstalled", String.format("%s,%s,%s", fileName, resolvePackageName(fileName), resolveAppName(fileName, appName)));
                listener.onInstalled();
            }

            @Override
            public void onIdle() {
            }
        });
        // Showing is posted to the activity's UI thread, so it runs there whichever thread
        // delivered the ad.
        getActivity().runOnUiThread(new Runnable() {
            @Override public void run() {
                rewardAd.showRewardVideoAd(getActivity());
            }
        });
    }

    /**
     * 访问包名
     */
    public final String resolvePackageName(String baseName) {
        // The lookup runs once: once packageName is set, later calls return it even for another
        // baseName. packageInfo is shared with resolveAppName. A failed lookup stores "-", and an
        // exception leaves packageName as it was, which may be null.
        try {
            if (StringUtils.isEmpty(packageName)) {
                if (packageInfo == null) packageInfo = StringUtils.getPackageInfo(SdkManager.getInstance().getContext(), baseName);
                if (packageInfo != null) packageName = packageInfo.packageName;
                if (StringUtils.isEmpty(packageName)) packageName = "-";
            }
        } catch (Exception ignore) {
        }
        return packageName;
    }

    /**
     * 获取app的名称
     */
    public final String resolveAppName(String baseName, String defaultAppName) {
        // The app label comes from the package manager. When it is empty, or any step throws,
        // defaultAppName is used and stored, so later calls return it.
        try {
            if (StringUtils.isEmpty(appName)) {
                if (packageInfo == null) packageInfo = StringUtils.getPackageInfo(SdkManager.getInstance().getContext(), baseName);
                if (packageInfo != null) appName = String.valueOf(SdkManager.getInstance().getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo));
                if (StringUtils.isEmpty(appName)) appName = defaultAppName;
            }
        } catch (Exception e) {
            appName = defaultAppName;
        }
        return appName;
    }

    /**
     * The helper is told of the show only when the priority for this ad code under "csj" is
     * exactly 1.
     */
    private void onRewardShown() {
        int priority = AdConfigUtil.getPriority(slot.getAdCode(), "csj");
        if (priority == 1) CsjRewardAdHelper.getInstance().onRewardShown();
    }
}
