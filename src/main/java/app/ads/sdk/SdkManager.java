/*
 * Holds the SDK's singleton state and drives setup. init stores the application context and
 * config, then reload checks consent and requests the ad config from the server. A good reply is
 * parsed, kept in memory and persisted, marks the SDK initialized and fires the success callback;
 * every failure reaches the failure callback on the main thread. Other code reads the context,
 * config, user, device id and ad manager from this instance, so init must run before those getters
 * return anything useful.
 */
package app.ads.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.evtaza.sdk.tool.QfqConfig;
import com.evtaza.sdk.tool.QfqInitializeCallback;
import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.evtaza.sdk.tool.model.QfqAdConfig;
import com.evtaza.sdk.tool.model.QfqUser;
import com.evtaza.sdk.tool.outer.error.ApiError;
import com.tencent.mmkv.MMKV;

import app.common.ui.util.JsonUtil;
import app.net.report.ReportApi;
import kit.core.component.util.PrefsUtil;
import sdk.kit.core.base.util.AdConfigUtil;
import sdk.support.core.main.platform.network.NetworkCore;
import sdk.support.core.main.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The SDK's process-wide state: context and config from init, the ad config fetched from the
 * server, the logged-in user and the platform switches.
 */
public class SdkManager {

    public static final String AD_CONFIG_KEY = "QFQ_AD_INFO_316";
    public static final String SDK_VERSION = "3.1.6";

    private static final SdkManager INSTANCE = new SdkManager();

    public QfqConfig config;

    /**
     * Set true only after a config reply is applied, and never reset here; isInitialized hands out
     * this live object, so callers can watch it turn true.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private Context context;
    /**
     * Updated on every reload, even one that then fails, and checked by refreshConfig.
     */
    private boolean privacyGranted;
    private QfqAdConfig.AdConfigModel adConfig;
    private String adConfigJson;
    private QfqUser user;
    private boolean xqEnabled = true;
    private boolean csjEnabled = true;
    private TTAdManager csjAdManager;

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, QfqConfig config, boolean privacyGranted, QfqInitializeCallback callback) {
        // The unlock receiver is registered only on the first init, while context is still null,
        // so repeated init calls don't stack receivers.
        if (context == null) {
            // The lock-screen page may open on each unlock; its gates are checked then.
            app.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    QfqInnerEventUtil.showNormalView(receiverContext);
                }
            }, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
        // Stored before reload so its null checks pass; a later init replaces both the context and
        // the config.
        this.context = app.getApplicationContext();
        this.config = config;
        reload(privacyGranted, callback);
    }

    /**
     * Fetches the ad config again with the new privacy flag. Without consent nothing is sent.
     */
    public void reload(boolean privacyGranted, final QfqInitializeCallback callback) {
        // Stored first, so a refused reload leaves privacyGranted false and later refreshConfig
        // calls do nothing.
        this.privacyGranted = privacyGranted;
        // Reached when reload runs before init; the failure goes through fail, so with a null
        // callback it is silent.
        if (context == null || config == null) {
            fail(callback, "SDK尚未初始化");
            return;
        }
        if (!privacyGranted) {
            fail(callback, "尚未执行权限申请");
            return;
        }
        fetchConfig(callback);
    }

    public void refreshConfig(boolean force) {
        // Re-fetches with no callback, so the outcome shows only in the stored config; does
        // nothing until init has run and consent is given.
        if (context != null && config != null && privacyGranted) {
            fetchConfig(null);
        }
    }

    private void fetchConfig(final QfqInitializeCallback callback) {
        // Request body: package, secret and component version from the init config. A
        // JSONException is only printed, and the request goes out with whatever fields made it in.
        JSONObject params = new JSONObject();
        try {
            params.put("packageName", config.getAppPackage());
            params.put("secret", config.getSecret());
            params.put("componentVersion", config.getComponentVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted through ReportApi to the adconfig endpoint; exactly one of the two listeners
        // below reports the outcome.
        ReportApi.getInstance().postRequest(null, "adconfig", params, new NetworkCore.JsonResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                QfqAdConfig parsed = JsonUtil.fromJson(response.toString(), QfqAdConfig.class);
                // Success needs a parsed reply with status 0 and a model. Otherwise the server's
                // msg is passed on, or a fixed message when the parse failed or msg is empty.
                if (parsed == null || parsed.getStatus() != 0 || parsed.getModel() == null) {
                    fail(callback, parsed == null || StringUtils.isEmpty(parsed.getMsg()) ? "广告配置出错" : parsed.getMsg());
                    return;
                }
                // The model is serialised again instead of keeping the raw response, so the stored
                // JSON holds only the model part.
                applyConfig(parsed.getModel(), JsonUtil.toJson(parsed.getModel()));
                // Set after applyConfig, so a thread that reads true from this flag also sees the
                // new config.
                initialized.set(true);
                if (callback != null) {
                    // Success is called on whichever thread runs the network listener; failures go
                    // through fail and always land on the main thread.
                    callback.onQfqInitSucceed();
                }
            }
        }, new NetworkCore.ErrorListener() {
            @Override
            public void onErrorResponse(ApiError error) {
                fail(callback, error.getMessage());
            }
        });
    }

    /**
     * Keeps the model and its JSON in memory. The JSON is also written to the default MMKV store
     * under AD_CONFIG_KEY, so it outlives the process, and the two turn values go to plain prefs.
     */
    private void applyConfig(QfqAdConfig.AdConfigModel model, String json) {
        adConfig = model;
        adConfigJson = json;
        MMKV.defaultMMKV().encode(AD_CONFIG_KEY, json);
        PrefsUtil.putInt(context, "qfq_turn", model.getTurn());
        PrefsUtil.putInt(context, "qfq_ad_turn", model.getAdTurn());
        // CSJ is set up with the app id that the config gives it; GDT needs only its app id.
        csjAdManager = StringUtils.isEmpty(AdConfigUtil.getAppId("csj")) ? null : TTAdSdk.getAdManager();
    }

    /**
     * No callback means the message is dropped. Otherwise it is posted to the main looper even
     * when already on it, so the callback always runs later, never inline.
     */
    private void fail(final QfqInitializeCallback callback, final String message) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onQfqInitFailed(message);
            }
        });
    }

    public AtomicBoolean isInitialized() {
        return initialized;
    }

    public boolean isPrivacyGranted() {
        return privacyGranted;
    }

    public Context getContext() {
        return context;
    }

    public QfqAdConfig.AdConfigModel getAdConfig() {
        return adConfig;
    }

    public String getAdConfigJson() {
        return adConfigJson;
    }

    public QfqUser getUser() {
        return user;
    }

    public void setUser(QfqUser user) {
        this.user = user;
    }

    /**
     * An empty string, not null, when no user or user model is set; otherwise the model's id as
     * text.
     */
    public String getUserId() {
        if (user == null || user.getModel() == null) {
            return "";
        }
        return String.valueOf(user.getModel().getId());
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * Both read the init config and return null before init.
     */
    public String getAdAppId() {
        return config == null ? null : config.getAppId();
    }

    public String getAdChannel() {
        return config == null ? null : config.getAppChannel();
    }

    /**
     * The android id, or a random id created once and kept in the prefs.
     */
    public String getDeviceId() {
        // Needs the context from init. The android id wins; when it is empty, a stored id is used,
        // and the first time a random UUID is created and saved, so later calls return the same
        // value.
        String id = StringUtils.getAndroidId(context);
        if (StringUtils.isEmpty(id)) {
            id = PrefsUtil.getString(context, "qfq_device_id");
            if (StringUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString();
                PrefsUtil.putString(context, "qfq_device_id", id);
            }
        }
        return id;
    }

    public void setXqEnabled(boolean enabled) {
        xqEnabled = enabled;
    }

    /**
     * The CSJ manager: null until CSJ is set up from the ad config, and while CSJ is off.
     */
    public TTAdManager getCsjAdManager() {
        // csjEnabled only masks the manager: turning it back on returns the same manager
        // applyConfig set, without setting it up again.
        return csjEnabled ? csjAdManager : null;
    }

    public void setCsjEnabled(boolean enabled) {
        csjEnabled = enabled;
    }
}
