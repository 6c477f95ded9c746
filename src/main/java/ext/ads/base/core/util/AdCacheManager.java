/*
 * Two load paths share one ad-native factory and one slot builder: loadAd for reward videos and
 * cacheAd for full-screen ones. Each hands its result to the callback when one is given; otherwise
 * it stores the result in a map keyed by ad id, where a later getCachedAd takes it out. The next
 * load for the same id overwrites a cached entry. The map holds either video type, so the caller
 * of getCachedAd names the type it expects.
 */
package ext.ads.base.core.util;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.evtaza.sdk.tool.model.QfqAdInfo;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ad.callback.FullScreenAdCallback;
import app.ads.sdk.SdkManager;
import ext.ads.base.core.callback.VideoLoadCallback;

/**
 * Loads CSJ reward and full-screen videos, and keeps one loaded ahead per ad id. A cached video
 * can be shown once, so taking it removes it.
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    /**
     * A concurrent map, so loads that complete and screens that take entries may run on different
     * threads without extra locking.
     */
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * Takes the video cached for the ad's id, or null.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCachedAd(QfqAdInfo info) {
        // remove makes taking atomic: of two callers asking for the same id, only one gets the
        // video. The cast is unchecked, so asking for the wrong type fails with ClassCastException
        // only where the result is assigned.
        return info == null || info.getAdId() == null ? null : (T) cache.remove(info.getAdId());
    }

    /**
     * Loads a reward video: to the callback, or into the cache when the callback is null.
     */
    public void loadAd(QfqAdSlot slot, final QfqAdInfo info, int adType, final VideoLoadCallback callback) {
        // With no callback, a failed load is dropped silently and leaves the cache as it was.
        createAdNative().loadRewardVideoAd(buildAdSlot(slot, info), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (callback != null) {
                    callback.onLoaded(ad);
                } else {
                    cache.put(info.getAdId(), ad);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * Loads a full-screen video: to the callback, or into the cache when the callback is null.
     */
    public void cacheAd(QfqAdSlot slot, final QfqAdInfo info, int adType, final FullScreenAdCallback callback) {
        createAdNative().loadFullScreenVideoAd(buildAdSlot(slot, info), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (callback != null) {
                    callback.onAdLoad(ad);
                } else {
                    cache.put(info.getAdId(), ad);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    private static TTAdNative createAdNative() {
        return TTAdSdk.getAdManager().createAdNative(SdkManager.getInstance().getContext());
    }

    private static AdSlot buildAdSlot(QfqAdSlot slot, QfqAdInfo info) {
        // Only the user id comes from the slot and the code id comes from info; every request asks
        // for exactly one ad.
        return new AdSlot.Builder()
                .setCodeId(info.getAdId())
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setUserID(slot.getUserId())
                .setOrientation(1)
                .build();
    }
}
