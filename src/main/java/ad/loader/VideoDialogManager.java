/*
 * Opens a configured video dialog activity and, after a delay, loads the ad it names.
 * pullVideoWithDialog checks the request and stores the caller's listener and a new Handler.
 * launchDialogActivity then parses the JSON params into one of two dialog models, starts the
 * matching activity and posts a delayed dispatchByType. dispatchByType clears the handler and
 * sends type 4 to a rewarded video load, with one backup attempt on error, and type 5 to a
 * full-screen load. Results reach the shared listener only as onDialogClose or onDialogError, and
 * onDialogManagerDestroy cancels the pending post and drops the listener.
 */
package ad.loader;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import app.ads.sdk.SdkManager;
import sdk.support.core.main.util.StringUtils;
import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqExtVideoDialogManager;
import com.evtaza.sdk.tool.QfqFullScreenAdLoader;
import com.evtaza.sdk.tool.QfqVideoAdLoader;
import com.evtaza.sdk.tool.activity.dialog.QfqVideoDialog1Activity;
import com.evtaza.sdk.tool.activity.dialog.QfqVideoDialog2Activity;
import com.evtaza.sdk.tool.model.QfqAdSlot;
import com.evtaza.sdk.tool.model.deliver.QfqPullVideoDialog2Model;
import com.evtaza.sdk.tool.model.deliver.QfqPullVideoDialogModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频弹窗管理类
 *
 */
public class VideoDialogManager implements QfqExtVideoDialogManager {
    /**
     * Shared by every callback below. Each use checks for null, because onDialogManagerDestroy may
     * clear it.
     */
    public QfqExtVideoDialogListener listener;
    /**
     * Holds the delayed dispatch; it is cleared once the dispatch runs or on destroy.
     */
    public android.os.Handler handler;

    @Override
    public void pullVideoWithDialog(final Activity activity, int requestType, String
            requestParams, QfqExtVideoDialogListener dialogListener) {
        // Accepted requests are type 1 with any params, or type 2 with non-empty params; type 3,
        // or type 2 with empty params, fails here. Type 1 with empty params passes this check but
        // fails JSON parsing in launchDialogActivity and reports the same error.
        if (requestType != 1 && (requestType != 2 || StringUtils.isEmpty(requestParams))) {
            if (dialogListener != null) {
                dialogListener.onDialogError("参数出错");
            }
            return;
        }
        listener = dialogListener;
        // Handler() binds to the calling thread's looper, so the delayed dispatch runs on that
        // thread.
        handler = new android.os.Handler();
        launchDialogActivity(activity, requestType, requestParams);
    }

    /**
     * 打开视频弹窗，延时后加载弹窗配置的广告
     */
    public void launchDialogActivity(final Activity activity, int requestType,
                                      String requestParams) {
        // Default delay in seconds, used when the model's time is zero or negative.
        int timeDelay = 3;
        // Bad JSON, or a null handler when this is called without pullVideoWithDialog, lands in
        // the catch below, which reports a parameter error.
        try {
            if (requestType == 1) {
                JSONObject object = new JSONObject(requestParams);
                final QfqPullVideoDialogModel model = new QfqPullVideoDialogModel();
                model.jsonToObject(object);

                Intent intent = new Intent();
                intent.putExtra("ext_pull_video_dialog_model", model);
                intent.setClass(activity, QfqVideoDialog1Activity.class);
                activity.startActivity(intent);

                // Example: a time of 5 gives a 5000 ms delay, and a time of 0 keeps the default
                // and gives 3000 ms. The activity starts before the post, so the dialog is showing
                // while the delay runs.
                timeDelay = model.adConfig.time > 0 ? model.adConfig.time : timeDelay;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // did is passed as null, so the load builds its slot with empty action and
                        // task ids.
                        dispatchByType(activity, model.adConfig.adType, model.adConfig
                                        .adCode,
                                null);
                    }
                }, timeDelay * 1000);
            } else if (requestType == 2) {
                JSONObject object = new JSONObject(requestParams);
                final QfqPullVideoDialog2Model model = new QfqPullVideoDialog2Model();
                model.jsonToObject(object);

                Intent intent = new Intent();
                intent.putExtra("ext_pull_video_dialog_2_model", model);
                intent.setClass(activity, QfqVideoDialog2Activity.class);
                activity.startActivity(intent);

                // Same delay rule as type 1, applied to the second dialog model.
                timeDelay = model.adConfig.time > 0 ? model.adConfig.time : timeDelay;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dispatchByType(activity, model.adConfig.adType, model.adConfig
                                        .adCode,
                                null);
                    }
                }, timeDelay * 1000);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onDialogError("参数出错");
            }
        }
    }

    /**
     * 根据类型分别加载激励视频广告(type=4)和全屏视频广告(type=5)
     */
    public final void dispatchByType(Activity activity, int type, String adCode, String
            did) {
        // Clearing the handler first removes any other pending post, so one pull leads to at most
        // one ad load.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // When ads are disabled, the flow ends as a close rather than an error.
        if (!StringUtils.isAdEnabled()) {
            if (listener != null) {
                listener.onDialogClose();
            }
            return;
        }
        // 激励视频
        if (type == 4) {
            loadVideoAd(activity, adCode, did);
            // 全屏视频
        } else if (type == 5) {
            loadFullScreenAd(activity, adCode, did);
        } else if (listener != null) {
            listener.onDialogError("参数出错");
        }
    }

    /**
     * 加载激励视频
     */
    public final void loadVideoAd(final Activity activity, String adCode, String did) {
        // The ids stay empty unless did holds JSON. Bad JSON is only logged, and optString returns
        // an empty string for a missing key.
        String actionId = "";
        String taskId = "";
        if (!StringUtils.isEmpty(did)) {
            try {
                JSONObject object = new JSONObject(did);
                actionId = object.optString("actionId");
                taskId = object.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The slot is final because the error callback passes it on to the backup load.
        final QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(SdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();
        QfqVideoAdLoader loader = QfqAdSdk.getAdManager().createVideoAdLoader(slot,
                activity);
        // A null loader ends the flow with an error before any callback is registered.
        if (loader == null) {
            if (listener != null) {
                listener.onDialogError("激励视频加载失败");
            }
            return;
        }

        loader.loadVideoAd(new QfqVideoAdLoader.VideoAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onDialogClose();
                }
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onError(int code, String msg, String adCode, String did) {
                // A failed load tries the backup loader once, with the same slot plus the adCode
                // and did from the error. Only the backup's outcome reaches the listener.
                loadBackupVideo(activity, slot, adCode, did);
            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onDownloadFailed(int code, String msg) {

            }

            @Override
            public void onInstalled() {

            }
        });
    }

    /**
     * 加载全屏视频
     */
    public final void loadFullScreenAd(final Activity activity, String adCode, String did) {
        String actionId = "";
        String taskId = "";
        if (!StringUtils.isEmpty(did)) {
            try {
                JSONObject object = new JSONObject(did);
                actionId = object.optString("actionId");
                taskId = object.optString("taskId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Built like the rewarded slot, but this path has no backup, so an error goes straight to
        // the listener.
        QfqAdSlot slot = new QfqAdSlot.Builder().adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .userId(SdkManager.getInstance().getUserId())
                .actionId(actionId)
                .taskId(taskId)
                .build();
        QfqFullScreenAdLoader loader = QfqAdSdk.getAdManager().createFullScreenAdLoader
                (slot, activity);
        if (loader == null) {
            if (listener != null) {
                listener.onDialogError("全屏视频加载失败");
            }
            return;
        }

        loader.loadFullScreenAd(new QfqFullScreenAdLoader.FullScreenAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onDialogClose();
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onDialogError("全屏视频加载失败");
                }
            }

        });
    }


    /**
     * 激励视频加载失败时加载备用激励视频
     */
    public final void loadBackupVideo(Activity activity, QfqAdSlot slot, String adCode, String
            did) {
        // The backup loader receives the original slot together with the error's adCode and did.
        QfqVideoAdLoader loader = QfqAdSdk.getAdManager().createBackupVideoAdLoader
                (slot, adCode, did, activity);
        if (loader == null) {
            if (listener != null) {
                listener.onDialogError("激励视频加载失败");
            }
            return;
        }
        loader.loadVideoAd(new QfqVideoAdLoader.VideoAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                if (listener != null) {
                    listener.onDialogClose();
                }
            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onError(int code, String msg, String adCode, String did) {
                // There is no further fallback, so an error here ends the flow.
                if (listener != null) {
                    listener.onDialogError("激励视频加载失败");
                }
            }

            @Override
            public void onDownloadFinished() {

            }

            @Override
            public void onDownloadFailed(int code, String msg) {

            }

            @Override
            public void onInstalled() {

            }
        });
    }

    /**
     * The pending ad load is cancelled and the listener dropped. Ad callbacks that arrive later find
     * it null and notify no one.
     */
    @Override
    public void onDialogManagerDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (listener != null) {
            listener = null;
        }
    }
}
