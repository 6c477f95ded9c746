package app.ad.listener;

import com.evtaza.sdk.tool.QfqFeedAdLoader;

/**
 * No-op defaults, so subclasses override only the feed ad events they need.
 */
public abstract class FeedAdListenerAdapter implements QfqFeedAdLoader.FeedAdListener {
    @Override
    public void onError(int i, String s) {
        String message = "onError:[code=" + i + ", msg=" + s + "]";
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }
}
