/*
 * Builds an ad slot for an ad code and starts a feed-ad load into a caller's container; the SDK's
 * dialogs and pops all use it. The caller keeps the returned loader and calls onAdDestroy on it
 * when its screen is destroyed. The OnError base lets a caller pass a listener that handles only
 * the failure callback, which is where callers hide their container.
 */
package com.evtaza.sdk.tool.activity;

import android.app.Activity;
import android.view.ViewGroup;

import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqFeedAdLoader;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import app.ads.sdk.SdkManager;
import ext.ads.base.core.util.AdViewUtils;
import sdk.support.core.main.util.StringUtils;

/**
 * Loads the feed ad of an ad code into a container of the SDK's dialogs, pops and lock screen.
 */
public final class ScreenFeedAd {

    private ScreenFeedAd() {
    }

    /**
     * The loader, for onAdDestroy; null, after listener.onError, when ads are off or the code has
     * no ad.
     */
    public static QfqFeedAdLoader load(Activity activity, ViewGroup container, String adCode, QfqFeedAdLoader.FeedAdListener listener) {
        QfqFeedAdLoader loader = null;
        if (!StringUtils.isEmpty(adCode) && StringUtils.isAdEnabled()) {
            ViewGroup.LayoutParams params = container.getLayoutParams();
            // A fixed layout width wins, so 600 gives 600; match_parent and wrap_content widths
            // are negative, so those fall back to the screen width less 76 dp. The height is
            // passed as 0.
            int width = params != null && params.width > 0 ? params.width
                    : AdViewUtils.getScreenWidth(activity) - AdViewUtils.dp2px(activity, 76);
            QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode).adViewAcceptedSize(width, 0)
                    .userId(SdkManager.getInstance().getUserId()).build();
            // createFeedAdLoader may itself return null, and the step below reports that as the
            // same no-ad error.
            loader = QfqAdSdk.getAdManager().createFeedAdLoader(slot, activity);
        }
        // Every no-ad path reaches listener.onError with code -1 before the method returns null,
        // so the listener hears each failure exactly once from this method.
        if (loader == null) {
            listener.onError(-1, "没有广告");
        } else {
            loader.loadFeedAd(container, listener);
        }
        return loader;
    }

    /**
     * A listener that only hears the failure.
     */
    public abstract static class OnError implements QfqFeedAdLoader.FeedAdListener {
        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdShow() {
        }
    }
}
