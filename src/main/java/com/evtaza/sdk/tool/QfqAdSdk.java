/*
 * Static entry points of the SDK. init and reloadSdk hand off to SdkManager, and the user and ad
 * managers are single shared instances. AdManager turns a slot's ad code into a loader. It reads
 * the current ad config from SdkManager, keeps the entries whose channel has a loader of the
 * wanted type, and picks from that ordered list. Splash and video loaders also carry the next
 * entry's channel, so after a failure the caller can ask the matching createBackup method for a
 * loader of that channel. Until the ad config exists, every create method returns null.
 */
package com.evtaza.sdk.tool;

import android.app.Activity;
import android.app.Application;

import com.evtaza.sdk.tool.model.QfqAdConfig;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import java.util.ArrayList;
import java.util.List;

import ad.loader.BannerAdLoader;
import ad.loader.BannerAdLoaderImpl;
import ad.loader.CsjInteractionAdLoader;
import ad.loader.CsjSplashAdLoader;
import ad.loader.CsjVideoAdLoader;
import ad.loader.FeedAdLoader;
import ad.loader.TtFeedAdLoader;
import ad.loader.TtFullScreenAdLoader;
import ad.loader.UserManagerAdapter;
import app.ads.sdk.SdkManager;
import sdk.support.core.main.util.StringUtils;

/**
 * The SDK's entry points.
 */
public class QfqAdSdk {

    /**
     * Created once at class load; getUserManager always returns this same adapter.
     */
    private static final QfqUserManager USER_MANAGER = new UserManagerAdapter();
    private static final AdManager AD_MANAGER = new AdManager();

    public static void init(Application app, QfqConfig config, boolean permissionGranted, QfqInitializeCallback callback) {
        SdkManager.getInstance().init(app, config, permissionGranted, callback);
    }

    public static void reloadSdk(boolean permissionGranted, QfqInitializeCallback callback) {
        SdkManager.getInstance().reload(permissionGranted, callback);
    }

    public static QfqUserManager getUserManager() {
        return USER_MANAGER;
    }

    public static AdManager getAdManager() {
        return AD_MANAGER;
    }

    /**
     * Makes the loader of an ad code from the ad config's entries for it. The first entry whose
     * channel has a loader of the type loads; a splash or reward video names the channel of the
     * next entry as its backup, and a backup loader takes the first later entry of that channel.
     * null when no entry fits.
     */
    public static final class AdManager {

        /**
         * Type codes read only by candidates, to decide which channels qualify.
         */
        private static final int FEED = 0;
        private static final int SPLASH = 1;
        private static final int BANNER = 2;
        private static final int INTERACTION = 3;
        private static final int VIDEO = 4;
        private static final int FULL_SCREEN = 5;

        AdManager() {
        }

        public QfqFeedAdLoader createFeedAdLoader(QfqAdSlot slot, Activity activity) {
            // The first qualifying entry wins, so config order decides the channel.
            QfqAdInfo info = first(candidates(slot, FEED));
            if (info == null) {
                return null;
            }
            // The only other channel candidates lets through is csj, which gets the TT loader.
            return "gdt".equals(info.getChannel()) ? new FeedAdLoader(slot, info, activity)
                    : new TtFeedAdLoader(slot, info, activity);
        }

        public QfqBannerAdLoader createBannerAdLoader(QfqAdSlot slot, Activity activity) {
            QfqAdInfo info = first(candidates(slot, BANNER));
            if (info == null) {
                return null;
            }
            return "gdt".equals(info.getChannel()) ? new BannerAdLoader(slot, info, activity)
                    : new BannerAdLoaderImpl(slot, info, activity);
        }

        public QfqInteractionAdLoader createInteractionAdLoader(QfqAdSlot slot, Activity activity) {
            QfqAdInfo info = first(candidates(slot, INTERACTION));
            return info == null ? null : new CsjInteractionAdLoader(slot, info, activity);
        }

        public QfqFullScreenAdLoader createFullScreenAdLoader(QfqAdSlot slot, Activity activity) {
            QfqAdInfo info = first(candidates(slot, FULL_SCREEN));
            return info == null ? null : new TtFullScreenAdLoader(slot, info, activity);
        }

        public QfqSplashAdLoader createSplashAdLoader(QfqAdSlot slot, Activity activity) {
            List<QfqAdInfo> cands = candidates(slot, SPLASH);
            // Entries csj, gdt, csj for a splash code give candidates csj, csj, because gdt has no
            // splash loader. The first csj loads and names csj as its backup.
            return cands.isEmpty() ? null : new CsjSplashAdLoader(slot, cands.get(0), backupChannel(cands), activity);
        }

        /**
         * The backup after the first entry failed; it names no backup of its own.
         */
        public QfqSplashAdLoader createBackupSplashAdLoader(QfqAdSlot slot, String backupChannel, Activity activity) {
            // Rebuilds the same candidate list, so while the config is unchanged its first entry
            // is the one that failed.
            List<QfqAdInfo> cands = candidates(slot, SPLASH);
            QfqAdInfo info = backup(cands, backupChannel);
            if (info == null) {
                return null;
            }
            // backup returned an entry at index 1 or later, so the list has at least two entries.
            // The slot is marked with the failed first entry's channel.
            slot.setErrChannel(cands.get(0).getChannel());
            return new CsjSplashAdLoader(slot, info, null, activity);
        }

        public QfqVideoAdLoader createVideoAdLoader(QfqAdSlot slot, Activity activity) {
            List<QfqAdInfo> cands = candidates(slot, VIDEO);
            return cands.isEmpty() ? null : new CsjVideoAdLoader(slot, cands.get(0), backupChannel(cands), activity);
        }

        /**
         * The backup after the channel errChannel failed; it names no backup of its own.
         */
        public QfqVideoAdLoader createBackupVideoAdLoader(QfqAdSlot slot, String errChannel, String backupChannel, Activity activity) {
            // Unlike the splash form, the failed channel is passed in rather than read from the
            // first candidate.
            QfqAdInfo info = backup(candidates(slot, VIDEO), backupChannel);
            if (info == null) {
                return null;
            }
            slot.setErrChannel(errChannel);
            return new CsjVideoAdLoader(slot, info, null, activity);
        }

        /**
         * The config's entries for the slot's ad code whose channel has a loader of the type:
         * "csj" has all six, "gdt" feed and banner.
         */
        private static List<QfqAdInfo> candidates(QfqAdSlot slot, int adType) {
            List<QfqAdInfo> cands = new ArrayList<>();
            QfqAdConfig.AdConfigModel config = SdkManager.getInstance().getAdConfig();
            // A missing config or slot gives an empty list, which makes every create method return
            // null.
            if (config == null || slot == null) {
                return cands;
            }
            for (QfqAdInfo info : config.getAdInfoList(slot.getAdCode())) {
                // csj qualifies for every type and gdt only for FEED and BANNER; other channels
                // never qualify.
                if ("csj".equals(info.getChannel())
                        || ("gdt".equals(info.getChannel()) && (adType == FEED || adType == BANNER))) {
                    cands.add(info);
                }
            }
            return cands;
        }

        private static QfqAdInfo first(List<QfqAdInfo> cands) {
            return cands.isEmpty() ? null : cands.get(0);
        }

        private static String backupChannel(List<QfqAdInfo> cands) {
            // With one candidate there is no backup. With two or more, the second's channel is
            // used, and it may equal the first's.
            return cands.size() > 1 ? cands.get(1).getChannel() : null;
        }

        private static QfqAdInfo backup(List<QfqAdInfo> cands, String backupChannel) {
            if (StringUtils.isEmpty(backupChannel)) {
                return null;
            }
            // The search starts at index 1, so the failed first entry is never picked again: for
            // csj entries A and B with backup csj, B is returned.
            for (int i = 1; i < cands.size(); i++) {
                if (backupChannel.equals(cands.get(i).getChannel())) {
                    return cands.get(i);
                }
            }
            return null;
        }
    }
}
