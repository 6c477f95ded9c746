/*
 * Collects the SDK's entry points into other screens. Game and plugin modules open
 * OutsideModuleActivity with a module key and an extra, dialogs and pops get their own activities,
 * and web pages open in QfqWebActivity. Dialogs answer over MessageBus channels made with
 * HashUtil.hash from the dialog id. The class also stores module data in preferences under a
 * shared prefix, downloads a file on its own thread while reporting its state by local broadcast,
 * and reads the logged-in member from SdkManager.
 */
package sdk.support.core.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtaza.sdk.tool.activity.QfqWebActivity;
import com.evtaza.sdk.tool.activity.dialog.QfqCsjAdDialogActivity;
import com.evtaza.sdk.tool.activity.pop.QfqTakePopActivity;
import com.evtaza.sdk.tool.model.QfqUser;
import com.evtaza.sdk.tool.model.deliver.QfqDownloadModel;
import com.evtaza.sdk.tool.model.deliver.QfqPopWindowModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ad.game.OutsideModuleActivity;
import ad.loader2.MessageBus;
import app.ads.sdk.SdkManager;
import kit.core.component.util.PrefsUtil;
import sdk.support.core.main.js.JsBridgeHandler;

/**
 * Opens the SDK's modules, dialogs and pages, and keeps the modules' data.
 */
public class GameModuleLauncher {

    /** A pop or dialog finishes on "close" posted on this prefix + HashUtil.hash(its id). */
    public static final String FINISH_CHANNEL = "notification_popwindow_finish";
    /**
     * Put in front of every module key, so the key score is stored as qfq_module_data_score.
     */
    private static final String DATA_PREFIX = "qfq_module_data_";

    /**
     * Opens the game module for the key; the caller has checked that a member is logged in.
     */
    public static void launch(Activity activity, String gameModuleKey) {
        openOutsideModule(activity, gameModuleKey, null);
    }

    public static void writeData(Activity activity, String key, String value) {
        PrefsUtil.putString(activity, DATA_PREFIX + key, value);
    }

    public static String readData(Activity activity, String key) {
        return PrefsUtil.getString(activity, DATA_PREFIX + key, null);
    }

    public static void removeData(Activity activity, String key) {
        // Writes null in place of the value; what that does to the stored entry depends on
        // PrefsUtil.
        PrefsUtil.putString(activity, DATA_PREFIX + key, null);
    }

    /**
     * Opens dialog type 0 or 1 (the reward dialog) or 2 (the red-pack pop) for the dialog id; its
     * buttons post on HashUtil.hash(id). Another type, or a pop without readable params, has nothing
     * to show and posts "close" there at once.
     */
    public static void openDialogWithType(int type, String id, Activity activity, String params) {
        // Types 0 and 1 share one activity, which gets the type, the id as code and the raw
        // params.
        if (type == 0 || type == 1) {
            activity.startActivity(new Intent(activity, QfqCsjAdDialogActivity.class)
                    .putExtra("type", type).putExtra("code", id).putExtra("params", params));
            return;
        }
        if (type == 2) {
            try {
                QfqPopWindowModel model = new QfqPopWindowModel();
                // new JSONObject throws JSONException when params is not a JSON object. The catch
                // then falls through to the close post.
                model.jsonToObject(new JSONObject(params));
                model.fromUrl = id;
                // A missing top button gets an empty default, so the pop never receives a null
                // topButtonInfo.
                if (model.topButtonInfo == null) {
                    model.topButtonInfo = new QfqPopWindowModel.TopButtonInfo();
                }
                activity.startActivity(new Intent(activity, QfqTakePopActivity.class).putExtra("ext_popwindow_model", model));
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for any type other than 0, 1 or 2 (say 3), and for a type 2 pop whose params
        // failed to parse. In both cases the listener hears close at once.
        MessageBus.getInstance().post(HashUtil.hash(id), "close");
    }

    /**
     * Closes the dialog opened for the id without a "close" back to its listener.
     */
    public static void closeDialog(String id) {
        // Posts on the finish channel rather than on HashUtil.hash(id), so the dialog closes while
        // the listener's channel stays silent.
        MessageBus.getInstance().post(FINISH_CHANNEL + HashUtil.hash(id), "close");
    }

    /**
     * Opens the url in the SDK's web page; kind 1 is a page without title bar.
     */
    public static void openWebModule(int kind, String url, String title, Activity activity) {
        activity.startActivity(new Intent(activity, QfqWebActivity.class)
                .putExtra("kind", kind).putExtra("url", url).putExtra("title", title));
    }

    /**
     * Downloads the file to savePath on a worker thread and broadcasts (locally, action
     * JsBridgeHandler.ACTION_DOWNLOAD) its start and its end, finished or failed.
     */
    public static void downloadApp(Activity activity, final String title, final String savePath, final String downloadUrl, final String callback) {
        // The application context outlives the activity, so the worker thread keeps no reference
        // to the activity.
        final Context app = activity.getApplicationContext();
        // The start broadcast goes out on the caller's thread before the worker starts, so it
        // always comes before the end broadcast.
        sendDownloadState(app, title, savePath, downloadUrl, callback, QfqDownloadModel.STATUS_STARTED);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The status starts as finished, and only an IOException turns it into failed. One
                // end state is sent after download either returns or throws an IOException.
                int status = QfqDownloadModel.STATUS_FINISHED;
                try {
                    download(downloadUrl, new File(savePath));
                } catch (IOException e) {
                    status = QfqDownloadModel.STATUS_FAILED;
                }
                sendDownloadState(app, title, savePath, downloadUrl, callback, status);
            }
        }, "qfq-download").start();
    }

    private static void download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 200 counts as success; any other code, even 206, throws.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            File dir = target.getParentFile();
            // Missing parent folders are created first; a folder that cannot be made fails the
            // download.
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // FileOutputStream truncates an existing file, so a second download to the same path
            // replaces the first.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void sendDownloadState(Context app, String title, String savePath, String downloadUrl, String callback, int status) {
        QfqDownloadModel model = new QfqDownloadModel();
        model.title = title;
        model.savePath = savePath;
        model.downloadUrl = downloadUrl;
        model.callback = callback;
        model.status = status;
        // Sent through LocalBroadcastManager, so only receivers in this process registered for
        // ACTION_DOWNLOAD get it, with the model under download_apk_info.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(JsBridgeHandler.ACTION_DOWNLOAD).putExtra("download_apk_info", model));
    }

    /**
     * Opens the module with the fixed key dy and passes the caller's extra along.
     */
    public static void openDyActivity(Activity activity, String extra) {
        openOutsideModule(activity, "dy", extra);
    }

    /**
     * Opens the module with the fixed key xq and passes the caller's extra along.
     */
    public static void openXqActivity(Activity activity, String extra) {
        openOutsideModule(activity, "xq", extra);
    }

    public static void launchPluginType(Activity activity, String type) {
        openOutsideModule(activity, type, null);
    }

    /**
     * Every module launch ends here. The module key and extra go in as intent extras, and extra
     * may be null.
     */
    private static void openOutsideModule(Activity activity, String module, String extra) {
        activity.startActivity(new Intent(activity, OutsideModuleActivity.class)
                .putExtra("module", module).putExtra("extra", extra));
    }

    /**
     * The logged-in member's id, null when nobody is logged in.
     */
    public static String getMemberId() {
        // A missing user and a user with no model both count as nobody logged in.
        QfqUser user = SdkManager.getInstance().getUser();
        return user == null || user.getModel() == null ? null : user.getModel().getId();
    }

    /**
     * The logged-in member's token, null when nobody is logged in.
     */
    public static String getToken() {
        QfqUser user = SdkManager.getInstance().getUser();
        return user == null || user.getModel() == null ? null : user.getModel().getToken();
    }
}
