/*
 * Shows a splash ad at launch, or when the app returns from the background after a configured
 * time, and reports how it ended to registered listeners. init runs only in the main process. It
 * loads the config and watches app-level stop/start events, and a long enough stop leads to
 * startSplashWithCode. That method either starts QfqSplashActivity or fires the package launch
 * intent. loadSplash arms a main-thread load timer, asks the ad SDK for a loader, and on error may
 * retry once through a backup channel. Each end state goes through notifyListeners, which cancels
 * the timer unless the timer itself fired, then drops each listener after calling it.
 */
package vip.qfq.component.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqSplashAdLoader;
import com.evtaza.sdk.tool.activity.QfqNormalActivity;
import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;
import com.evtaza.sdk.tool.model.QfqAdSlot;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import app.core.component.splash.SplashInterceptor;
import app.core.component.splash.SplashListener;
import app.core.component.splash.lifecycle.AppLifecycleOwner;
import app.core.component.util.ActivityUtil;
import app.common.ui.util.JsonUtil;
import kit.core.component.util.PrefsUtil;
import app.core.component.util.ProcessUtil;
import app.core.visitor.VisitorRegistry;

import vip.qfq.component.sdk.QfqManager;

public class QfqSplashManager {

    public static final String logTag = "QfqSplashManager";
    /**
     * Message code used only for the load timer; a pending message with this code is how
     * loadSplash tells that a primary load is already running.
     */
    private static final int TIMEOUT_WHAT = 46;

    public static final QfqSplashManager instance = new QfqSplashManager();
    /**
     * Class names of activities over which the resume splash ("splash2") is not started; the SDK's
     * QfqNormalActivity is always in the set and more can be added through addSkipActivities.
     */
    public static final Set<String> skipActivityNames = new HashSet<String>() {
        {
            add(QfqNormalActivity.class.getName());
        }
    };

    public QfqSplashConfig config;
    public SplashInterceptor interceptor;

    /**
     * Nanosecond timestamp of the last app stop; 0 means no stop is recorded, which makes
     * isTimedOut return false.
     */
    public long backgroundTime;
    /**
     * Listeners are removed by notifyListeners right after being called, so a listener must be
     * added again for every splash it wants to follow.
     */
    public final List<SplashListener> listeners = new ArrayList<>();
    /**
     * Fires notifyListeners(4) when the timer armed in loadSplash runs out before show, skip, ad
     * timeout or error cancels it.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == TIMEOUT_WHAT) {
                notifyListeners(4);

                QfqInnerEventUtil.eventStatistics("AppStartSplashTimer", "end");
            }
        }
    };

    /**
     * Null or empty input is ignored; names already present fold into the set.
     */
    public static void addSkipActivities(Collection<String> activityNames) {
        if (null == activityNames || activityNames.isEmpty()) {
            return;
        }

        skipActivityNames.addAll(activityNames);
    }

    public static QfqSplashManager getInstance() {
        return instance;
    }

    public static Set<String> getSkipActivityNames() {
        return skipActivityNames;
    }

    /**
     * Starts the app's launcher activity with the ad code in the "code" extra; if the package has
     * no launch intent, only a warning is logged.
     */
    public static void sendLaunchIntent(Context context, String adCode) {
        Intent launcherIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (null == launcherIntent) {
            Log.w(logTag, "获取launchIntent失败");
            return;
        }

        launcherIntent.putExtra("code", adCode);

        // A random request code makes each call create its own PendingIntent instead of matching
        // and reusing an earlier one for the same intent.
        Random rand = new Random(System.nanoTime());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, rand.nextInt(), launcherIntent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
            Log.w(logTag, "PendingIntent发送失败:" + e.getMessage());
        }
    }

    public static void startSplash(Context context) {
        startSplashWithCode(context, null);
    }

    /**
     * The skip list applies only to the "splash2" code, used on return from background. An
     * interceptor that refuses reports type 3 to listeners. In the foreground QfqSplashActivity is
     * started with the code in its extras, otherwise the launch intent is sent. An Activity
     * context also has its transition animation suppressed.
     */
    public static void startSplashWithCode(Context context, String adCode) {
        if ("splash2".equals(adCode)) {
            ComponentName currentActivity = ActivityUtil.getTopActivity(context);
            if (null != currentActivity && skipActivityNames.contains(currentActivity.getClassName())) {
                // 跳过指定的Activity
                return;
            }
        }

        SplashInterceptor interceptor = getInstance().getInterceptor();
        if (null != interceptor && !interceptor.shouldShow(adCode)) {
            // 拦截器拦截
            getInstance().notifyListeners(3);
            return;
        }

        boolean isForeground = ProcessUtil.isForeground(context);
        if (isForeground) {
            Bundle bundle = new Bundle();
            bundle.putString("code", adCode);

            Intent intent = new Intent(context, QfqSplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtras(bundle);

            ActivityUtil.startActivity(context, intent);
        } else {
            sendLaunchIntent(context, adCode);
        }

        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * Does nothing, and logs no close event, when no timer is pending; otherwise removes every
     * message and callback queued on the handler.
     */
    public final void cancelTimeout() {
        if (!timeoutHandler.hasMessages(TIMEOUT_WHAT)) {
            return;
        }

        timeoutHandler.removeCallbacksAndMessages(null);
        QfqInnerEventUtil.eventStatistics("AppStartSplashTimer", "close");
    }

    public QfqSplashConfig getConfig() {
        return config;
    }

    public SplashInterceptor getInterceptor() {
        return interceptor;
    }


    /**
     * Outside the main process neither config nor the stop/start observer is set up, so config
     * stays null there and isTimedOut returns false.
     */
    public void init(final Application application, QfqSplashConfig splashConfig) {
        if (!ProcessUtil.isMainProcess(application)) {
            // 非主进程不初始化
            return;
        }

        // 读取本地配置, 如果没有就使用传入的或默认的
        loadConfig(application, splashConfig);

        AppLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            public void onBackground() {
                // Record the stop time so the next start can measure how long the app was away.
                backgroundTime = System.nanoTime();
            }
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            public void onForeground() {
                // 判断是否超时
                if (QfqManager.getInstance().isInitSucceeded()) {
                    if (isTimedOut()) {
                        // 展示开屏广告
                        QfqSplashManager.startSplashWithCode(application, "splash2");
                    }
                }

                // Reset so a later start with no recorded stop cannot trigger a splash.
                backgroundTime = 0;
            }
        });
    }

    /**
     * Example: stopped 40 s ago with a max timeout of 30000 gives 40000 ms > 30000, so true; the
     * comparison is strict, so a stop of exactly 30000 ms gives false.
     */
    public boolean isTimedOut() {
        if (null == config || !config.isSupportTimeoutStarted()) {
            return false;
        }

        if (0 == backgroundTime) {
            return false;
        }

        long timeoutMs = (System.nanoTime() - backgroundTime) / 1000000;
        return timeoutMs > config.getMaxTimeout();
    }

    /**
     * A config saved under "qfq_splash_config" wins over the one passed in. A default
     * QfqSplashConfig is used when neither exists, so config is non-null after this call.
     */
    public final void loadConfig(Context context, QfqSplashConfig splashConfig) {
        // 读取本地配置
        String configString = PrefsUtil.getString(context, "qfq_splash_config");
        QfqSplashConfig localSplashConfig = JsonUtil.fromJson(configString, QfqSplashConfig.class);

        if (null != localSplashConfig) {
            // 如果有本地配置, 使用
            splashConfig = localSplashConfig;
        }

        // 没有配置时使用默认配置
        if (null == splashConfig) {
            splashConfig = new QfqSplashConfig();
        }
        config = splashConfig;
    }

    public void loadSplashForCode(AppCompatActivity context, ViewGroup splashContainer, final String adCode) {
        loadSplash(context, splashContainer, adCode, null);
    }

    /**
     * A primary load (empty backupChannel) refuses to start while the timer is pending and then
     * arms it. A backup load arms nothing and runs under the timer left by the primary load.
     * Example: with no config or a loadSplashTimeout of 0 the timer is 8000 ms; with 5000
     * configured it is 5000 ms.
     */
    @SuppressLint("AllowAllHostnameVerifier")
    public final void loadSplash(AppCompatActivity context, ViewGroup splashContainer, final String adCode, final String backupChannel) {
        // 创建广告对象
        QfqAdSlot adSlot = new QfqAdSlot.Builder()
                .adCode(adCode)
                .adViewAcceptedSize(1080, 1920)
                .build();

        QfqSplashAdLoader qfqSplashAdLoader;
        String sourceName;

        if (TextUtils.isEmpty(backupChannel)) {
            if (timeoutHandler.hasMessages(TIMEOUT_WHAT)) {
                Log.w(logTag, "u can't load splash, because the splash is loading");
                return;
            }

            long loadSplashTimeout = 8000L;
            if (null != config && config.getLoadSplashTimeout() > 0) {
                loadSplashTimeout = config.getLoadSplashTimeout();
            }
            // 加载超时, 默认8秒
            timeoutHandler.sendEmptyMessageDelayed(TIMEOUT_WHAT, loadSplashTimeout);

            QfqInnerEventUtil.eventStatistics("AppStartSplashTimer", "start");

            sourceName = "default";
            qfqSplashAdLoader = QfqAdSdk.getAdManager().createSplashAdLoader(adSlot, context);
        } else {
            sourceName = backupChannel;
            qfqSplashAdLoader = QfqAdSdk.getAdManager().createBackupSplashAdLoader(adSlot, backupChannel, context);
        }

        // A missing loader ends the splash as failure type 2, which also cancels the timer armed
        // above.
        if (null == qfqSplashAdLoader) {
            Log.w(logTag, "loadSplash:无法获取QfqSplashAdLoader");

            notifyListeners(2);
            QfqInnerEventUtil.eventStatistics("AppStartSplash", sourceName + "_error");
            return;
        }

        QfqInnerEventUtil.eventStatistics("AppStartSplash", sourceName + "_load");

        {
            // 触发AppSense回调
            VisitorRegistry.get("appSenseVisitor").visit();
        }
        // sourceName, "default" or the backup channel, prefixes every event so primary and backup
        // outcomes are counted apart.
        qfqSplashAdLoader.loadSplashAd(splashContainer, new QfqSplashAdLoader.SplashAdListener() {

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShow() {
                // 通知广告展示回调
                notifyAdShow(adCode);

                QfqInnerEventUtil.eventStatistics("AppStartSplash", sourceName + "_show");
            }

            @Override
            public void onSkip() {
                // Skip and ad timeout end the splash as types 0 and 1, and both log the same close
                // event.
                notifyListeners(0);
                QfqInnerEventUtil.eventStatistics("AppStartSplash", sourceName + "_close");
            }

            @Override
            public void onTimeout() {
                notifyListeners(1);

                QfqInnerEventUtil.eventStatistics("AppStartSplash", sourceName + "_close");
            }

            @Override
            public void onError(int code, String message, String nextChannel) {
                Log.e(logTag, "onError:" + "[code=" + code + ", message=" + message + ", message2=" + nextChannel + "]");

                // 是否需要加载备用广告平台
                boolean needLoadBackup;
                // At most one fallback happens. nextChannel names the backup channel, and a backup
                // load never chains another.
                if (!TextUtils.isEmpty(backupChannel)) {
                    needLoadBackup = false;
                } else if (TextUtils.isEmpty(nextChannel)) {
                    needLoadBackup = false;
                } else {
                    needLoadBackup = true;
                }

                if (!needLoadBackup) {
                    // 通知失败回调
                    notifyListeners(2);
                } else {
                    // Listeners are not told of this error, and the load timer keeps running, so
                    // if the backup is still loading when it fires, listeners get type 4.
                    loadSplash(context, splashContainer, adCode, nextChannel);
                }

                QfqInnerEventUtil.eventStatistics("AppStartSplash",  sourceName + "_error");
            }
        });
    }

    // type: 0跳过, 1广告超时, 2失败, 3拦截, 4加载定时器超时
    public final void notifyListeners(int type) {
        // Type 4 comes from the timer handler itself, whose message has already been consumed, so
        // there is nothing to cancel.
        if (type != 4) {
            // 定时器已超时时无需再关闭定时器
            cancelTimeout();
        }
        // Removing through the iterator drops each listener as it is called, so one finish reaches
        // each listener at most once.
        Iterator<SplashListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            SplashListener listener = iterator.next();
            listener.onFinish(type);
            iterator.remove();
        }
    }

    /**
     * Cancels the load timer but keeps the listeners, because the splash still ends later through
     * notifyListeners.
     */
    public final void notifyAdShow(String adCode) {
        cancelTimeout();

        for (SplashListener listener : listeners) {
            listener.onAdShow(adCode);
        }
    }

    /**
     * Null and already registered listeners are ignored.
     */
    public void addListener(SplashListener listener) {
        if (null == listener) {
            return;
        }

        if (listeners.contains(listener)) {
            return;
        }

        listeners.add(listener);
    }

}
