/*
 * Adds a notice that a video was shown to VisibilityCallback, so one listener receives both
 * events.
 */
package app.ad.listener;

/**
 * 视频展示listener
 */
public interface VideoShowListener extends VisibilityCallback {
    void onVideoShow();
}
