/*
 * Supplies empty defaults for the feed ad error, click and show callbacks, so a subclass overrides
 * only the events it needs.
 */
package app.ad.listener;

import com.evtaza.sdk.tool.QfqFeedAdLoader;

public abstract class FeedAdListenerAdapter implements QfqFeedAdLoader.FeedAdListener {
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShow() {

    }
}
