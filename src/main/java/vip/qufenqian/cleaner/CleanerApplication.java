/*
 * At process start, initialises the SDK with the app id and secret from string resources, then
 * launches it. It then starts the splash manager with default settings and registers this class as
 * the navigation module provider.
 */
package vip.qufenqian.cleaner;

import android.app.Application;

import java.util.Arrays;

import k.a.e.navigation.ModuleManager;
import kit.core.component.config.SdkConfig;
import vip.qfq.component.navigation.IQfqModule;
import vip.qfq.component.sdk.QfqManager;
import vip.qfq.component.splash.QfqPrivacyActivity;
import vip.qfq.component.splash.QfqSplashActivity;
import vip.qfq.component.splash.QfqSplashConfig;
import vip.qfq.component.splash.QfqSplashManager;

/**
 * Starts the component and the ad SDK, the splash manager and the bottom navigation's templates.
 */
public class CleanerApplication extends Application implements ModuleManager.ModuleProvider {

    @Override
    public void onCreate() {
        super.onCreate();
        QfqManager.getInstance().initSdk(this, new SdkConfig()
                .setAppId(getString(R.string.qfq_app_id))
                .setSecret(getString(R.string.qfq_app_secret)));
        QfqManager.getInstance().launchSdk(this);
        QfqSplashManager.getInstance().init(this, new QfqSplashConfig());
        // These two screens are exempt, so the splash is not shown over itself or over the privacy
        // screen.
        QfqSplashManager.addSkipActivities(Arrays.asList(
                QfqSplashActivity.class.getName(), QfqPrivacyActivity.class.getName()));
        ModuleManager.getInstance().setProvider(this);
    }

    @Override
    public int getDefaultTemplateRes() {
        // Raw resource used as the default navigation template.
        return R.raw.qfq_default_template;
    }

    @Override
    public int getClosedTemplateRes() {
        return 0;
    }

    @Override
    public IQfqModule createModule(String name) {
        // Every module name gets null here.
        return null;
    }
}
