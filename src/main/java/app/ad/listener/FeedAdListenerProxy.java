/*
 * Wraps a FeedAdListenerAdapter as a plain FeedAdListener and forwards click, show and error
 * callbacks to it unchanged. A null wrapped listener is allowed, and each callback then does
 * nothing.
 */
package app.ad.listener;

import com.evtaza.sdk.tool.QfqFeedAdLoader;

public class FeedAdListenerProxy implements QfqFeedAdLoader.FeedAdListener {
    /**
     * Set once in the constructor and may be null.
     */
    public final FeedAdListenerAdapter listener;

    public FeedAdListenerProxy(FeedAdListenerAdapter listener) {
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        if (this.listener != null) {
            this.listener.onAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (this.listener != null) {
            this.listener.onAdShow();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (this.listener != null) {
            this.listener.onError(code, msg);
        }
    }


}
