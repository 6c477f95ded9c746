/*
 * Static entry points that turn an ad code into a shown ad. Each builds a QfqAdSlot and asks the
 * QfqAdSdk ad manager for the matching loader; when the manager has none, it reports failure at
 * once instead of loading. Loader callbacks are narrowed to what the caller needs: a boolean
 * AdResultCallback for full-screen and reward videos, and the caller's own listener for
 * interstitial and feed ads. The reward path keeps per-attempt state in its listener and may call
 * itself once more with a backup loader. Splash ads are handed to the QfqSplashManager singleton,
 * which loads them and reports to its registered listeners.
 */
package vip.qfq.component.ad;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.evtaza.sdk.tool.QfqFullScreenAdLoader;
import com.evtaza.sdk.tool.QfqInteractionAdLoader;
import com.evtaza.sdk.tool.QfqVideoAdLoader;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import app.ad.listener.FeedAdListenerAdapter;
import app.ad.listener.FeedAdListenerProxy;
import app.ad.listener.FullScreenAdListenerAdapter;
import app.ad.listener.VideoAdListenerAdapter;
import app.core.component.splash.SplashListener;
import lib.common.component.util.ScreenUtil;
import vip.qfq.component.splash.QfqSplashManager;

/**
 * The app's ways to show an ad, over the SDK's loaders. Each result callback fires exactly once.
 */
public class QfqAdLoaderUtil {

    /**
     * The meaning of ok depends on the method: a closed full-screen ad, or a verified reward when
     * a video closes. False also covers a missing loader.
     */
    public interface AdResultCallback {
        void onResult(boolean ok);
    }

    /**
     * With a null listener, any failure goes unreported, a missing loader included.
     */
    public static void showInteractionAd(Activity activity, int interactionType, String adCode, boolean flag) {
        showInteractionAd(activity, interactionType, adCode, flag, null);
    }

    public static void showInteractionAd(Activity activity, int interactionType, String adCode, boolean flag,
                                         QfqInteractionAdLoader.InteractionAdListener listener) {
        // The slot carries only the ad code and the interaction type.
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode).interactionType(interactionType).build();
        QfqInteractionAdLoader loader = QfqAdSdk.getAdManager().createInteractionAdLoader(slot, activity);
        // With no loader, a given listener hears onError(-1, "no ad loader") and nothing is
        // loaded.
        if (loader == null) {
            if (listener != null) {
                listener.onError(-1, "no ad loader");
            }
            return;
        }
        // The SDK always gets a non-null listener: either the caller's or one that ignores every
        // event. The first argument is passed as null.
        loader.loadInteractionAd(null, listener != null ? listener : new QfqInteractionAdLoader.InteractionAdListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * The callback hears true when the ad closes, false when it fails or none can be loaded.
     */
    public static void loadFullscreenAd(Activity activity, int adType, String adCode, final AdResultCallback callback) {
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode).build();
        QfqFullScreenAdLoader loader = QfqAdSdk.getAdManager().createFullScreenAdLoader(slot, activity);
        // Reported synchronously, before this method returns.
        if (loader == null) {
            callback.onResult(false);
            return;
        }
        loader.loadFullScreenAd(new FullScreenAdListenerAdapter() {
            @Override
            public void onAdClose() {
                callback.onResult(true);
            }

            @Override
            public void onError(int code, String msg) {
                // The adapter's own onError runs first; then the caller hears false.
                super.onError(code, msg);
                callback.onResult(false);
            }
        });
    }

    /**
     * The callback hears, when the video closes, whether the reward was verified; a failed video
     * tries its backup channel once.
     */
    public static void loadRewardAd(Activity activity, int adType, String adCode, AdResultCallback callback) {
        // The public entry always starts with the primary loader: both channels are null, so
        // isBackup is false for this attempt.
        loadRewardAd(activity, new QfqAdSlot.Builder().adCode(adCode).build(), null, null, callback);
    }

    private static void loadRewardAd(final Activity activity, final QfqAdSlot slot, String errChannel,
                                     String backupChannel, final AdResultCallback callback) {
        // isBackup is what limits retries to one, because only the first attempt may start a
        // backup load.
        final boolean isBackup = backupChannel != null;
        QfqVideoAdLoader loader = isBackup
                ? QfqAdSdk.getAdManager().createBackupVideoAdLoader(slot, errChannel, backupChannel, activity)
                : QfqAdSdk.getAdManager().createVideoAdLoader(slot, activity);
        if (loader == null) {
            callback.onResult(false);
            return;
        }
        loader.loadVideoAd(new VideoAdListenerAdapter() {
            // Each attempt gets a new listener, so each starts unrewarded. Example: onRewardVerify
            // followed by onAdClose reports true, while a video closed before verification reports
            // false.
            private boolean rewarded;

            @Override
            public void onRewardVerify() {
                rewarded = true;
            }

            @Override
            public void onAdClose() {
                callback.onResult(rewarded);
            }

            @Override
            public void onError(int code, String msg, String errChannel, String backupChannel) {
                super.onError(code, msg, errChannel, backupChannel);
                // A retry happens only from the primary attempt and only when a non-empty backup
                // channel is named. Example: the primary fails and names backup "csj", so the
                // recursive call builds a backup loader for the same slot. If that one fails too,
                // isBackup is true there and the callback hears false. A null backup loader also
                // ends in false.
                if (!isBackup && backupChannel != null && !backupChannel.isEmpty()) {
                    loadRewardAd(activity, slot, errChannel, backupChannel, callback);
                } else {
                    callback.onResult(false);
                }
            }
        });
    }

    /**
     * @param heightPx 0: as high as the ad needs
     */
    public static void loadFeedAd(Activity activity, ViewGroup container, int widthPx, int heightPx, String adCode,
                                  FeedAdListenerAdapter listener) {
        // The proxy is built first, so a missing loader and the SDK's own events reach the caller
        // through the same listener.
        QfqFeedAdLoader.FeedAdListener proxy = new FeedAdListenerProxy(listener);
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(widthPx, heightPx).build();
        // A null ad code skips the manager entirely and is treated like a missing loader, reported
        // as onError(-1, "no ad loader").
        QfqFeedAdLoader loader = adCode == null ? null : QfqAdSdk.getAdManager().createFeedAdLoader(slot, activity);
        if (loader == null) {
            proxy.onError(-1, "no ad loader");
            return;
        }
        loader.loadFeedAd(container, proxy);
    }

    /**
     * As wide as the container, or the screen while it has no width.
     */
    public static void loadFeedAd(Activity activity, ViewGroup container, String adCode, FeedAdListenerAdapter listener) {
        // A container not yet laid out reports width 0, so it gets the screen width instead. The
        // height is always 0 here.
        int width = container.getWidth() > 0 ? container.getWidth() : ScreenUtil.getScreenWidth(activity);
        loadFeedAd(activity, container, width, 0, adCode, listener);
    }

    public static void loadSplashAd(Activity activity, ViewGroup container, String adCode, SplashListener listener) {
        // Splash loading needs an AppCompatActivity. Any other activity ends at once with
        // onFinish(2), and the listener is never registered.
        if (!(activity instanceof AppCompatActivity)) {
            listener.onFinish(2);
            return;
        }
        // The listener is registered before the load starts, so it cannot miss an early result.
        QfqSplashManager.getInstance().addListener(listener);
        QfqSplashManager.getInstance().loadSplashForCode((AppCompatActivity) activity, container, adCode);
    }
}
