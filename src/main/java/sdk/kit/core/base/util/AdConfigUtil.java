/*
 * Reads the ad config that SdkManager holds, and keeps a per-day count of shown ads in
 * preferences. Every query answers "" or 0 when the config or context is missing, so callers can
 * ask before the SDK has loaded anything.
 */
package sdk.kit.core.base.util;

import android.content.Context;

import com.evtaza.sdk.tool.model.QfqAdConfig;
import com.evtaza.sdk.tool.model.QfqAdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.ads.sdk.SdkManager;
import kit.core.component.util.PrefsUtil;

/**
 * Queries on the ad config that SdkManager fetched, and the per-day count of shown ads.
 */
public class AdConfigUtil {

    /**
     * The app id of an ad platform, "" when the config names none: a platform is usable only
     * when this is not empty.
     */
    public static String getPlatform(String channel) {
        return getAppId(channel);
    }

    public static String getAppId(String channel) {
        QfqAdConfig.AdConfigModel config = SdkManager.getInstance().getAdConfig();
        Map<String, String> platforms = config == null ? null : config.getPlatforms();
        // A channel absent from the platforms map, or no map at all, falls through to "".
        String appId = platforms == null ? null : platforms.get(channel);
        return appId == null ? "" : appId;
    }

    /**
     * The configured priority of a channel for an ad code, 0 when absent. The same number serves
     * as the splash skip style (above 0: a skip control) and, at 1, turns on the reward helper.
     */
    public static int getPriority(String adCode, String channel) {
        QfqAdConfig.AdConfigModel config = SdkManager.getInstance().getAdConfig();
        if (config == null || channel == null) {
            return 0;
        }
        // The first entry whose channel matches wins. For example, with entries csj at 2 and gdt
        // at 1, asking for gdt gives 1.
        for (QfqAdInfo info : config.getAdInfoList(adCode)) {
            if (channel.equals(info.getChannel())) {
                return info.getPriority();
            }
        }
        return 0;
    }

    /**
     * Adds one to today's count of shown ads of the type.
     */
    public static void recordAdCount(int adType) {
        Context context = SdkManager.getInstance().getContext();
        if (context != null) {
            // The read and the write use the same dated key, so recording today never touches
            // another day's count.
            PrefsUtil.putInt(context, countKey(adType), getVideoCount(adType) + 1);
        }
    }

    /**
     * Today's count of shown ads of the type.
     */
    public static int getVideoCount(int adType) {
        Context context = SdkManager.getInstance().getContext();
        return context == null ? 0 : PrefsUtil.getInt(context, countKey(adType), 0);
    }

    private static String countKey(int adType) {
        // The key changes when the local date changes, so each day's count starts again from 0.
        return "qfq_ad_count_" + adType + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
