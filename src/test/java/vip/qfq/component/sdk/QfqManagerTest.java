/*
 * Checks QfqManager's start sequence: consent is stored in prefs, then initSdk runs with an app id
 * and secret, then launchSdk, and InitCallbacks hear the boolean result. Each test restarts the
 * singleton through launch and waits for initResult to be set, because the start finishes
 * asynchronously against the test server. The tests cover a callback registered after the result,
 * which is told at once and not kept. They also cover a start without consent that fails until
 * startSdk recovers it, and WeChat login, which holds the login state at 1 until an openid is
 * stored and then binds the account.
 */
package vip.qfq.component.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtaza.sdk.tool.QfqAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kit.core.component.config.InitCallback;
import kit.core.component.config.SdkConfig;
import kit.core.component.util.PrefsUtil;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class QfqManagerTest extends ServerTest {

    /**
     * initResult, callbacks and bindRetryCount are read directly from this instance, which is why
     * the test lives in the manager's package.
     */
    private final QfqManager manager = QfqManager.getInstance();
    private final List<Boolean> heard = new ArrayList<>();
    /**
     * Appends every reported result in order, so [false, true] means two starts, each reported
     * once.
     */
    private final InitCallback recorder = heard::add;

    @Before
    public void appStartReports() {
        // the application's own start, without consent, reports its failure first
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the component again with this config; the recorder hears the new start's result. */
    private void launch(SdkConfig config, boolean consent) {
        // The consent flag is written before the start, because the start reads it to decide
        // whether it may succeed.
        PrefsUtil.putBoolean(app, "hasRequestPermission", consent);
        manager.initSdk(app, config.setAppId("app1").setSecret("s"));
        manager.launchSdk(app);
        manager.addInitCallback(recorder);
        await(() -> manager.initResult != null);
    }

    @Test
    public void launchStartsTheSdkLogsInAndTellsEachCallbackOnce() {
        launch(new SdkConfig(), true);

        assertTrue(manager.isInitSucceeded());
        assertEquals(4, manager.getLoginState());
        assertNotNull(QfqAdSdk.getUserManager().getUser());
        final List<Boolean> late = new ArrayList<>();
        // This callback is added after the result is known: it hears true immediately and is not
        // retained, which the empty callbacks list confirms.
        manager.addInitCallback(late::add);
        assertEquals(List.of(true), heard);
        assertEquals(List.of(true), late);
        assertTrue(manager.callbacks.isEmpty());
    }

    @Test
    public void withoutConsentTheStartFailsUntilStartSdkReloads() {
        launch(new SdkConfig(), false);
        assertFalse(manager.isInitSucceeded());
        assertEquals(List.of(false), heard);

        // startSdk stores the consent flag itself and starts again, so the recorder registered
        // earlier hears a second result, true.
        manager.startSdk(app);
        await(() -> manager.initResult != null);
        assertTrue(manager.isInitSucceeded());
        assertTrue(PrefsUtil.getBoolean(app, "hasRequestPermission", false));
        assertEquals(List.of(false, true), heard);
    }

    @Test
    public void wechatLoginNeedsAStoredOpenIdAndBindsTheAccountOnce() {
        PrefsUtil.putString(app, "login_wx_openid", "");
        // With WeChat login enabled and an empty stored openid, the login state stays at 1 and the
        // start does not succeed.
        launch(new SdkConfig().setWxLoginEnabled(true), true);
        assertEquals(1, manager.getLoginState());
        assertFalse(manager.isInitSucceeded());

        PrefsUtil.putString(app, "login_wx_openid", "openid-wx");
        PrefsUtil.putString(app, "login_wx_info_detail", "{\"openid\":\"openid-wx\",\"nickname\":\"n\",\"sex\":1}");
        PrefsUtil.putBoolean(app, "login_wx_info_detail_bind_success", false);
        manager.launchSdk(app);
        // The wait is on the bind flag rather than initResult, because initResult is already set
        // from the failed start above.
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success", false));
        assertTrue(manager.isInitSucceeded());

        // the server answers a second bind with "already bound": done, no retry
        PrefsUtil.putBoolean(app, "login_wx_info_detail_bind_success", false);
        manager.bindWechatInfo(app);
        await(() -> PrefsUtil.getBoolean(app, "login_wx_info_detail_bind_success", false));
        // Zero retries means the "already bound" answer was taken as success.
        assertEquals(0, manager.bindRetryCount);
    }
}
