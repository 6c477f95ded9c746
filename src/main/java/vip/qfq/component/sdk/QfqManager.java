/*
 * Runs app startup for the ad SDK through one process-wide singleton. initSdk stores the config
 * and builds the init callback, launchSdk initializes the SDK, and startSdk reloads it once
 * storage permission is in place; initSdk must run first, or the other two throw
 * IllegalArgumentException. When the SDK reports success, the callback starts UMConfigure and then
 * calls loginUser, by a stored WeChat openId or with a null openId. The login listener then
 * reports the outcome through notifyInitResult. initResult, loginState, permissionGranted and the
 * callbacks list are mutable state shared by these entry points. The class also tracks process
 * foreground state and sends WeChat profile and share-code bindings to the server.
 */
package vip.qfq.component.sdk;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.reflect.TypeToken;
import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqConfig;
import com.evtaza.sdk.tool.QfqInitializeCallback;
import com.evtaza.sdk.tool.QfqUserManager;
import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;
import com.evtaza.sdk.tool.inner.QfqSensorsUtil;
import com.evtaza.sdk.tool.model.QfqTemplate;
import com.evtaza.sdk.tool.model.QfqUserInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kit.core.analytics.Analytics;
import kit.core.component.config.InitCallback;
import kit.core.component.config.SdkConfig;
import kit.core.component.data.ServerConfig;
import kit.core.component.data.UserCache;
import kit.core.component.data.UserProfile;
import k.a.e.navigation.ModuleManager;
import kit.core.component.session.UserSession;
import app.ad.adapter.SensorsTrackerImpl;
import kit.core.component.util.AppUtils;
import kit.core.component.util.HttpRequest;
import app.common.ui.util.JsonUtil;
import kit.core.component.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

import vip.qfq.component.R;
import vip.qfq.component.storage.QfqBaseDataModel;

public class QfqManager {

    public static final String TAG = "QfqManager";

    /**
     * Eagerly created singleton returned by getInstance; all state below lives on this one object.
     */
    public static final QfqManager INSTANCE = new QfqManager();
    /**
     * Set true on process ON_START and false on ON_STOP by registerLifecycleObserver; it holds no
     * value until the first such event.
     */
    public static final MutableLiveData<Boolean> foregroundState = new MutableLiveData<>();

    /**
     * Listeners waiting for an init outcome; they are kept across failures so they hear a later
     * attempt, and the list is emptied after a success.
     */
    public final List<InitCallback> callbacks = new ArrayList<>();
    /**
     * Tri-state outcome: null while no result is known (reset before each SDK init or reload),
     * then true or false from notifyInitResult.
     */
    public Boolean initResult = null;
    /**
     * Built by initSdk and reused by launchSdk and startSdk, which both require it to be non-null.
     */
    public QfqInitializeCallback initCallback;
    /**
     * Chooses the boolean passed to QfqAdSdk.init and stops startSdk from reloading more than
     * once.
     */
    public boolean permissionGranted;

    //登录状态
    public byte loginState = 0;
    //绑定微信号异常重试次数
    public int bindRetryCount = 0;

    /**
     * 友盟，统计+推送
     */
    public static void initUmeng(Context context, SdkConfig config) {
        // Without an app key the method returns after a warning and UMConfigure is never
        // initialized.
        final String appKey = config.getUmengAppKey();
        if (TextUtils.isEmpty(appKey)) {
            Log.w(TAG, "\u7f3a\u5c11\u53cb\u76df\u914d\u7f6e");
            return;
        }
        UMConfigure.setLogEnabled(config.isDebug());
        String channel = config.getChannel();
        int deviceType = UMConfigure.DEVICE_TYPE_PHONE;
        // The trailing null leaves the push secret unset.
        UMConfigure.init(context, appKey, channel, deviceType, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static QfqManager getInstance() {
        return INSTANCE;
    }

    /**
     * 获取相关渠道id  优先友盟配置 后根据极速渠道系统获取
     */
    public static String getChannel(Context context) {
        // The manifest UMENG_CHANNEL value wins unless it is exactly "0"; then a non-empty HumeSDK
        // channel replaces it. For example, "0" with HumeSDK "abc" gives "abc", "0" with an empty
        // HumeSDK result stays "0", and a null from readUmengChannel is returned as is.
        String channel = readUmengChannel(context);
        if ("0".equals(channel)) {
            String channelStr = HumeSDK.getChannel(context);
            if (!TextUtils.isEmpty(channelStr)) {
                channel = channelStr;
            }
        }
        return channel;
    }

    public static String readUmengChannel(Context context) {
        String channel = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any exception here, such as a failed package lookup or a missing meta-data bundle,
            // is caught and leaves the result null.
            channel = String.valueOf(appInfo.metaData.get("UMENG_CHANNEL"));
        } catch (Exception e) {
            Log.w(TAG, "\u83b7\u53d6\u53cb\u76df\u6e20\u9053\u5931\u8d25:" + e.getMessage());
        }
        return channel;
    }

    public static boolean hasStoragePermission(Context context) {
        // Runtime permissions exist from API 23, so older versions return true; newer ones need
        // both read and write granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED &&
                    context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    //确定是否是手动拒绝权限
    public static boolean ensurePermissionFlag(Context context) {
        // Once true is stored, it is returned without checking the live permission again; a false
        // result is stored too but is re-checked on every call.
        boolean hasAccept = PrefsUtil.getBoolean(context, "hasRequestPermission", false);
        if (hasAccept) {
            return true;
        }
        boolean permissionFlag = hasStoragePermission(context);
        PrefsUtil.putBoolean(context, "hasRequestPermission", permissionFlag);
        return permissionFlag;
    }

    public static void setupWxBindListener(Context context) {
        final QfqUserManager manager = QfqAdSdk.getUserManager();
        final String appId = QfqManager.getInstance().getWeChatAppId(context);
        if (!TextUtils.isEmpty(appId)) {
            // The listener captures the context and app ID and creates a new IWXAPI for each bind
            // request, opening the given mini program user name and path.
            manager.setWxBindListener((userName, path) -> {
                IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = userName;
                req.path = path;
                // 0-正式版本，1-测试版本，2-体验版本
                req.miniprogramType = 0;
                api.sendReq(req);
            });
        }
    }

    public boolean isInitSucceeded() {
        // A pending (null) result counts as not succeeded.
        return initResult != null && initResult;
    }

    public void startSdk(Context context) {
        // Only the main process starts the SDK, and only once: after permissionGranted becomes
        // true, later calls return early.
        if (!AppUtils.isMainProcess(context)) {
            return;
        }
        if (permissionGranted) {
            return;
        }

        // initSdk must have run first to build this callback.
        if (initCallback == null) {
            throw new IllegalArgumentException();
        }
        //判断广告SDK是否成功初始化
        if (QfqSdkInnerApi.getApiManager().isSdkReady()) {
            return;
        }
        // The flag and preference are written before the reload, so ensurePermissionFlag returns
        // true on later launches.
        permissionGranted = true;

        PrefsUtil.putBoolean(context, "hasRequestPermission", true);

        // Clearing the result makes addInitCallback queue new listeners until the reload's
        // callback reports.
        initResult = null;
        // 重新启动SDK
        QfqAdSdk.reloadSdk(true, initCallback);

        QfqSensorsUtil.trackAppInstall();

    }

    public SdkConfig config;
    public UserSession session;

    public SdkConfig getConfig() {
        return config;
    }

    //绑定微信号异常返回
    private static final String ERROR_MESSAGE_WECHAT_BIND = "\u8be5\u5fae\u4fe1\u53f7\u5df2\u7ed1\u5b9a\uff0c\u65e0\u9700\u91cd\u590d\u7ed1\u5b9a";

    //获取登录状态
    public byte getLoginState() {
        return loginState;
    }

    //设置登录状态
    public void setLoginState(byte loginState) {
        this.loginState = loginState;
    }

    //判断加载失败的条件
    public boolean isLoginFailedState() {
        // States 1, 2 and 3 count as failures; 0 (initial, or reset on SDK failure) and 4 (login
        // started) do not.
        return loginState == 1 || loginState == 2 || loginState == 3;
    }

    public UserSession getSession() {
        return session;
    }

    //判断微信登录
    public void loginWithWxOpenId(Context context) {
        // An empty or missing stored openId sets state 1 and reports failure at once; otherwise
        // state 4 marks the attempt before loginUser runs.
        String openId = PrefsUtil.getString(context, "login_wx_openid", "");
        if (TextUtils.isEmpty(openId)) {
            /* 未获取到微信授权 */
            loginState = 1;
            this.notifyInitResult(false);
            return;
        }
        loginState = 4;
        this.loginUser(context, openId);
    }

    //标记登录失败
    public void markLoginFailed() {
        loginState = 3;
        this.notifyInitResult(false);
    }

    public final void loginUser(Context context, String openId) {
        // An empty JSON object is sent as extra login data, and openId is null when WeChat login
        // is disabled.
        JSONObject jsonObject = new JSONObject();
        QfqUserManager userManager = QfqAdSdk.getUserManager();
        userManager.login(openId, jsonObject, new QfqUserManager.UserListener() {
            @Override
            public void loginFailed(String errorMsg) {
                Log.e(TAG, "loginFailed:[errorMsg=" + errorMsg + "]");
                // Failure reports false but leaves loginState as it was, for example 4 after
                // loginWithWxOpenId.
                QfqManager.this.notifyInitResult(false);
            }

            @Override
            public void loginSucceed(QfqUserInfo qfqUserInfo, String extra) {
                if (config.isWxLoginEnabled()) {
                    bindWechatInfo(context);
                }
                QfqSensorsUtil.profileSetOnce(false);
                QfqInnerEventUtil.eventStatistics("AppInit", "login_success");
                // The anonymous TypeToken subclass keeps the generic UserProfile type for parsing;
                // if parsing yields null or no model, the cached profile is untouched but success
                // is still reported.
                Type type = new TypeToken<QfqBaseDataModel<UserProfile>>() {
                }.getType();
                QfqBaseDataModel<UserProfile> userProfile =
                        JsonUtil.fromJson(extra, type);
                if (userProfile != null && userProfile.model != null) {
                    UserCache.getInstance().setProfile(userProfile.model);
                }
                QfqManager.this.notifyInitResult(true);
            }
        });
    }

    public final void notifyInitResult(boolean success) {
        // Every queued callback hears each result; only success empties the list, so callbacks
        // added before a failure are called again by a later attempt.
        initResult = success;
        for (InitCallback callback : callbacks) {
            callback.onInitResult(success);
        }
        if (success) {
            callbacks.clear();
        }
    }

    public void initSdk(final Application application, final SdkConfig config) {

        // The tracker is set before the main-process check so every process has one, while the
        // rest of setup runs only in the main process.
        Analytics.setTracker(new SensorsTrackerImpl());

        if (!AppUtils.isMainProcess(application)) {
            return;
        }

        if (config == null) {
            throw new IllegalArgumentException();
        }
        Analytics event = Analytics.createEvent("app_init_w");
        event.put("init_state_w", "\u4e3b\u8fdb\u7a0b\u521d\u59cb\u5316");
        event.send();
        // Each call registers another lifecycle observer.
        registerLifecycleObserver();
        this.config = config;
        if (TextUtils.isEmpty(this.config.getAppName())) {
            // An empty app name falls back to the app_name string resource.
            this.config.setAppName(application.getString(R.string.app_name));
        }
        // The channel from getChannel always overwrites any configured channel.
        this.config.setChannel(getChannel(application));
        initCallback = new QfqInitializeCallback() {
            @Override
            public void onQfqInitFailed(String errorMsg) {
                // SDK failure resets loginState to 0, which isLoginFailedState does not count as a
                // login failure.
                loginState = 0;
                Log.e(TAG, "onQfqInitFailed:[errorMsg=" + errorMsg + "]");
                QfqManager.this.notifyInitResult(false);
            }

            @Override
            public void onQfqInitSucceed() {
                QfqInnerEventUtil.eventStatistics("AppInit", "sdk_success");
                QfqManager.initUmeng(application, config);
                //是否开启微信授权
                if (QfqManager.this.config.isWxLoginEnabled()) {
                    loginWithWxOpenId(application);
                } else {
                    // With WeChat login off, state 4 is set and loginUser runs with a null openId.
                    loginState = 4;
                    loginUser(application, null);
                }
                QfqManager.setupWxBindListener(application);
            }
        };

        // The stored or live permission decides the flag launchSdk passes to QfqAdSdk.init and
        // whether startSdk still has work to do.
        permissionGranted = ensurePermissionFlag(application);

        if (permissionGranted) {
            QfqSensorsUtil.trackAppInstall();
        }
    }

    public void addInitCallback(InitCallback initCallback) {
        // A known result is replayed at once. After success the callback is not kept; after a
        // failure, or while pending, it is queued once, with duplicates skipped through contains.
        if (initResult != null) {
            initCallback.onInitResult(initResult);
            if (initResult) {
                return;
            }
        }

        if (!callbacks.contains(initCallback)) {
            callbacks.add(initCallback);
        }
    }

    //广告SDK启动
    public void launchSdk(final Application application) {
        // Nothing happens outside the main process or after a successful init; a failed or pending
        // init is started again.
        if (AppUtils.isMainProcess(application)) {
            if (initResult != null) {
                if (initResult) {
                    return;
                }
            }
        } else {
            return;
        }
        // initSdk sets both fields, so calling this method first throws IllegalArgumentException.
        if (null == config || null == initCallback) {
            throw new IllegalArgumentException();
        }
        /*
         *综合能力初始化
         * **/
        QfqConfig appConfig = new QfqConfig.Builder()
                .appId(config.getAppId())
                .appName(config.getAppName())
                .appChannel(config.getChannel())
                .componentVersion("2.2.6")
                .appPackage(application.getPackageName())
                .secret(config.getSecret())
                .isDebug(config.isDebug())
                .build();
        // Reset so callbacks added during this attempt are queued instead of receiving the old
        // result.
        initResult = null;

        // The boolean argument always equals permissionGranted; without storage permission false
        // is passed, and startSdk later calls reloadSdk with true.
        if (!permissionGranted) {
            QfqAdSdk.init(application, appConfig, false, initCallback);
        } else {
            QfqAdSdk.init(application, appConfig, true, initCallback);
        }

    }

    public final void registerLifecycleObserver() {
        // ProcessLifecycleOwner dispatches these events on the main thread, which setValue
        // requires.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                foregroundState.setValue(false);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                foregroundState.setValue(true);
            }
        });
    }

    public String getWeChatAppId(Context context) {
        // A configured ID wins; otherwise the template's ID is used and written back into config,
        // so later calls skip the lookup. config must already be set, and the result can still be
        // empty when no template exists.
        String wxAppId = config.getWeChatAppId();
        if (TextUtils.isEmpty(wxAppId)) {
            QfqTemplate qfqTemplate = ModuleManager.getInstance().getTemplate(context);
            if (qfqTemplate != null) {
                wxAppId = qfqTemplate.getWeChatAppID();
                config.setWeChatAppId(wxAppId);
            }
        }
        return wxAppId;
    }

    public void syncShareCode(Context context) {
        UserProfile userProfile = UserCache.getInstance().getProfile();
        // A bind is attempted only when config supports share codes, the cached profile enables
        // them and has no code yet, and a non-empty code can be read locally.
        if (config.isShareCodeSupported()) {
            if (userProfile != null && userProfile.shareCodeEnabled) {
                if (TextUtils.isEmpty(userProfile.shareCode)) {
                    String shareCode = AppUtils.readShareCode(context);
                    if (!TextUtils.isEmpty(shareCode)) {
                        HttpRequest req = HttpRequest.create(ServerConfig.getBaseUrl(), "v1/bindsharecode");
                        req.put("shareCode", shareCode);
                        req.execute(new HttpRequest.JsonCallback<JSONObject>(JSONObject.class) {
                            @Override
                            public void onSuccess(JSONObject object) {
                                super.onSuccess(object);
                                // Only a successful request copies the code into the cached
                                // profile, so after a failure the next call tries again.
                                UserCache.getInstance().getProfile().shareCode = shareCode;
                            }
                        });
                    }
                }
            }
        }
    }

    //绑定微信号
    public void bindWechatInfo(final Context context) {
        // Once the success flag is stored, later calls return immediately.
        boolean isSuccess = PrefsUtil.getBoolean(context, "login_wx_info_detail_bind_success", false);
        if (isSuccess) {
            return;
        }
        String jsonStr = PrefsUtil.getString(context, "login_wx_info_detail");
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        // Stored text that is not valid JSON is logged and ends the method.
        JSONObject json = null;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            return;
        }
        HttpRequest req = HttpRequest.create(ServerConfig.getBaseUrl(), "share/bindwechat");
        // Fields are read with opt methods, so absent keys are sent as empty strings, or 0 for
        // sex.
        req.put("wechatId", getWeChatAppId(context));
        req.put("openId", json.optString("openid"));
        req.put("unionId", json.optString("unionid"));
        req.put("nickname", json.optString("nickname"));
        req.put("sex", json.optInt("sex"));
        req.put("province", json.optString("province"));
        req.put("city", json.optString("city"));
        req.put("headImgUrl", json.optString("headimgurl"));
        req.put("country", json.optString("country"));
        req.put("language", json.optString("language"));

        req.execute(new HttpRequest.JsonCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onFailure(String message) {
                super.onFailure(message);
                // A message equal to ERROR_MESSAGE_WECHAT_BIND is treated like success. Other
                // failures retry only while bindRetryCount is 0: the first failure sets it to 1
                // and calls bindWechatInfo again, and a second failure stops there.
                if (ERROR_MESSAGE_WECHAT_BIND.equals(message)) {
                    PrefsUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
                } else {
                    if (bindRetryCount == 0) {
                        bindRetryCount++;
                        bindWechatInfo(context);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                PrefsUtil.putBoolean(context, "login_wx_info_detail_bind_success", true);
            }
        });
    }
}
