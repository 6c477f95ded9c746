/*
 * Starts one background load of the full-screen video for FULLSCREEN_AD_CODE into AdCacheManager.
 * preload first reads the config from SdkManager. It goes on only with a config present, ads
 * switched on and a CSJ manager available.
 */
package sdk.support.core.main.util;

import android.app.Activity;

import com.evtaza.sdk.tool.model.QfqAdConfig;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import app.ads.sdk.SdkManager;
import ext.ads.base.core.util.AdCacheManager;

/**
 * Loads a full-screen video ahead into the video cache, where the full-screen loader of the same
 * ad takes it.
 */
public class AdPreloader {

    /** The ad code whose full-screen video is loaded ahead. */
    public static final String FULLSCREEN_AD_CODE = "cleaner_fullscreen";

    private static final AdPreloader INSTANCE = new AdPreloader();

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the video of the code's first CSJ entry; nothing without a config, an entry or ads.
     */
    public void preload(Activity activity) {
        QfqAdConfig.AdConfigModel config = SdkManager.getInstance().getAdConfig();
        if (config == null || !StringUtils.isAdEnabled() || SdkManager.getInstance().getCsjAdManager() == null) {
            return;
        }
        // Only the first entry whose channel is csj is loaded. Later csj entries and other
        // channels are ignored, and the loop ends right after the cacheAd call.
        for (QfqAdInfo info : config.getAdInfoList(FULLSCREEN_AD_CODE)) {
            if ("csj".equals(info.getChannel())) {
                // The slot asks for a 1080 by 1920 video and carries the current user id.
                QfqAdSlot slot = new QfqAdSlot.Builder().adCode(FULLSCREEN_AD_CODE).adViewAcceptedSize(1080, 1920)
                        .userId(SdkManager.getInstance().getUserId()).build();
                AdCacheManager.getInstance().cacheAd(slot, info, 5, null);
                return;
            }
        }
    }
}
