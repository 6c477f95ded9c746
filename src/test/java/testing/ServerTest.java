package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.evtaza.sdk.tool.QfqConfig;
import com.evtaza.sdk.tool.QfqInitializeCallback;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.ads.sdk.SdkManager;
import k.a.e.navigation.ModuleManager;
import vip.qfq.component.sdk.QfqManager;
import vip.qfq.component.splash.QfqSplashManager;
import sdk.kit.core.base.util.UrlConfig;
import server.ReplacementServer;

/**
 * Base of the tests that talk to the replacement server: starts one per test and points the
 * app's base URL at it.
 */
public abstract class ServerTest {

    protected ReplacementServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = ReplacementServer.start(0);
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // the SDK's state is process-wide: each test starts without an ad config or a user
        try {
            for (String field : new String[]{"adConfig", "adConfigJson", "user"}) {
                Field f = SdkManager.class.getDeclaredField(field);
                f.setAccessible(true);
                f.set(SdkManager.getInstance(), null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SdkManager.getInstance().isInitialized().set(false);
    }

    @After
    public void stopServer() throws ReflectiveOperationException {
        server.stop();
        Field context = SdkManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(SdkManager.getInstance(), null);
        QfqManager manager = QfqManager.getInstance();
        manager.callbacks.clear();
        manager.initResult = null;
        manager.permissionGranted = false;
        manager.loginState = 0;
        QfqSplashManager.getInstance().listeners.clear();
        ModuleManager navigation = ModuleManager.getInstance();
        navigation.template = null;
        navigation.selectedIndex = 0;
        navigation.hasProtruding = false;
    }

    /**
     * Runs the main looper until the condition holds: HTTP answers arrive from a worker thread.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often the server heard that an ad of this code showed. */
    protected int adsShown(String adCode) {
        int n = 0;
        for (Map<String, Object> e : server.events()) {
            if (adCode.equals(e.get("adCode")) && "onAdShow".equals(e.get("event"))) {
                n++;
            }
        }
        return n;
    }

    /** A file of the given size, with its folders. */
    protected static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Starts the SDK with consent and waits for its answer: null on success, else the message.
     */
    protected String initSdk(boolean privacyGranted) {
        final AtomicReference<String> result = new AtomicReference<>();
        QfqConfig config = new QfqConfig.Builder().appId("app1").appChannel("official")
                .appPackage(app.getPackageName()).secret("s").componentVersion("2.2.6").build();
        SdkManager.getInstance().init(app, config, privacyGranted, new QfqInitializeCallback() {
            @Override
            public void onQfqInitSucceed() {
                result.set("");
            }

            @Override
            public void onQfqInitFailed(String msg) {
                result.set(msg);
            }
        });
        await(() -> result.get() != null);
        return result.get().isEmpty() ? null : result.get();
    }
}
