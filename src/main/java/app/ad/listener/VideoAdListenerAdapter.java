/*
 * Supplies empty defaults for the video ad callbacks, except that download failures and errors are
 * logged under the QfqAdListener tag with their codes and messages. A subclass overrides only what
 * it handles.
 */
package app.ad.listener;

import android.util.Log;

import com.evtaza.sdk.tool.QfqVideoAdLoader;

import java.util.Locale;

public abstract class VideoAdListenerAdapter implements QfqVideoAdLoader.VideoAdListener {
    @Override
    public void onAdVideoBarClick() {

    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onRewardVerify() {

    }

    @Override
    public void onDownloadFailed(int code, String msg) {
        Log.e("QfqAdListener", "onDownloadFailed:[code=" + code + ",msg=" + msg + "]");
    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onInstalled() {

    }

    @Override
    public void onError(int code, String msg, String errChannel, String backupChannel) {
        // Also logs both channel strings. %d formats with the device's default locale.
        Log.e("QfqAdListener", String.format(Locale.getDefault(), "onError:[code=%d,msg=%s,errChannel=%s,backupChannel=%s]", code, msg, errChannel, backupChannel));
    }
}
