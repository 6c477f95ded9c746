/*
 * Supplies empty defaults for the full-screen ad error, close, show, bar-click and skip callbacks,
 * so a subclass overrides only what it handles.
 */
package app.ad.listener;

import com.evtaza.sdk.tool.QfqFullScreenAdLoader;

public abstract class FullScreenAdListenerAdapter implements QfqFullScreenAdLoader.FullScreenAdListener {
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
