/*
 * Gives each Robolectric test its own server and returns the process to a clean state afterwards.
 * @Before must run before any SDK call, since it points UrlConfig.baseUrl at the new server;
 * @After stops the server and then rewrites singleton fields, partly directly and partly by
 * reflection. Tests wait for network-driven work with await, which pumps the main looper while
 * answers arrive on worker threads, or with awaitAnswered, which also checks that no HTTP worker
 * is still busy. initSdk, adsShown and write are the shared steps the subclasses build their
 * scenarios from.
 */
package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.robolectric.RuntimeEnvironment;

import com.evtaza.sdk.tool.QfqConfig;
import com.evtaza.sdk.tool.QfqInitializeCallback;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import ad.loader2.MessageBus;
import app.ads.sdk.SdkManager;
import app.reward.ad.CsjRewardAdHelper;
import app.core.component.splash.lifecycle.AppLifecycleOwner;
import ext.ads.base.core.util.AdCacheManager;
import k.a.e.navigation.ModuleManager;
import kit.base.clean.memory.MemoryManager;
import kit.core.component.data.UserCache;
import lib.common.core.service.QfqHomeManager;
import sdk.kit.core.base.util.AdFlags;
import sdk.kit.core.base.util.UrlConfig;
import sdk.support.core.main.platform.network.NetworkCore;
import server.ReplacementServer;
import vip.qfq.component.sdk.QfqManager;
import vip.qfq.component.splash.QfqSplashManager;

/**
 * Base of the tests: starts a replacement server per test and points the app's base URL at it;
 * after each test, resets the app's singletons to a new process's state.
 */
public abstract class ServerTest {

    protected ReplacementServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = ReplacementServer.start(0);
        // A static field, so it keeps this server's URL until the next test's @Before overwrites
        // it; initSdk and every later request depend on it being set first.
        UrlConfig.baseUrl = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // The server stops before the singletons are reset, so the reset does not race with
        // answers still arriving from it.
        server.stop();
        freshProcess();
    }

    /**
     * Leaves the process-wide singletons as a newly started process has them, so that the next
     * test's application start takes its real path.
     */
    private static void freshProcess() {
        QfqManager qfq = QfqManager.getInstance();
        qfq.callbacks.clear();
        qfq.initResult = null;
        qfq.initCallback = null;
        qfq.permissionGranted = false;
        qfq.loginState = 0;
        qfq.bindRetryCount = 0;
        qfq.config = null;
        qfq.session = null;
        QfqSplashManager splash = QfqSplashManager.getInstance();
        splash.listeners.clear();
        splash.config = null;
        splash.interceptor = null;
        splash.backgroundTime = 0;
        ModuleManager navigation = ModuleManager.getInstance();
        // The manager gets a new list object rather than having its old one cleared.
        navigation.modules = new ArrayList<>();
        navigation.provider = null;
        navigation.hasProtruding = false;
        navigation.selectedIndex = 0;
        navigation.factoryMethod = null;
        navigation.template = null;
        AdFlags.clickRecorded = false;
        try {
            // private state: as new instances have it; the stand-in store empty, as the prefs are
            for (Object instance : new Object[]{SdkManager.getInstance(), AdCacheManager.getInstance(),
                    CsjRewardAdHelper.getInstance(), MessageBus.getInstance(), QfqHomeManager.getInstance(),
                    UserCache.getInstance(), MemoryManager.getInstance(), MMKV.defaultMMKV()}) {
                renew(instance);
            }
            // the app lifecycle without observers
            LifecycleOwner owner = AppLifecycleOwner.get();
            set(owner, "registry", new LifecycleRegistry(owner));
            set(owner, "startedCount", 0);
        } catch (ReflectiveOperationException e) {
            // Any reflection failure, such as a class without a no-argument constructor, fails the
            // test instead of leaving half-reset state.
            throw new AssertionError(e);
        }
    }

    private static void renew(Object instance) throws ReflectiveOperationException {
        // Requires a no-argument constructor, private allowed; it runs in full, side effects
        // included, just to produce default field values.
        Constructor<?> create = instance.getClass().getDeclaredConstructor();
        create.setAccessible(true);
        Object fresh = create.newInstance();
        for (Field f : instance.getClass().getDeclaredFields()) {
            // Only instance fields declared on the concrete class are copied: static fields belong
            // to the class, not to either object, and superclass fields are not reached. The copy
            // is shallow, so the fresh object's field values themselves move over.
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
                f.setAccessible(true);
                f.set(instance, f.get(fresh));
            }
        }
    }

    private static void set(Object target, String field, Object value) throws ReflectiveOperationException {
        // getDeclaredField looks only at the target's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /**
     * Runs the main looper until the condition holds: HTTP answers arrive from a worker thread.
     */
    public static void await(BooleanSupplier condition) {
        // A 10 s wall-clock deadline; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Idling runs whatever worker threads have posted to the main looper, and the short
            // sleep gives those threads time to make progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds, so work posted together with the awaited result
        // has also run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the server has answered a request of this path and the app has handled every
     * answer that arrived.
     */
    public void awaitAnswered(String path) {
        // The path alone is not enough: a request can be answered while its handling is still
        // running, so both conditions must hold together.
        await(() -> server.answered().contains(path) && !answerInFlight());
    }

    /** Whether a worker of the app's HTTP client is still at a request or its answer. */
    private static boolean answerInFlight() {
        // Checks every live thread's stack; startsWith also matches nested classes of NetworkCore,
        // whose names begin with the outer class name followed by $.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(NetworkCore.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** How often the server heard that an ad of this code showed. */
    protected int adsShown(String adCode) {
        int n = 0;
        for (Map<String, Object> e : server.events()) {
            // Only events whose adCode matches and whose event is onAdShow are counted; other
            // events of the same code are ignored.
            if (adCode.equals(e.get("adCode")) && "onAdShow".equals(e.get("event"))) {
                n++;
            }
        }
        return n;
    }

    /** A file of the given size, with its folders. */
    protected static void write(File file, int bytes) throws IOException {
        // The mkdirs result is ignored, and the content is all zero bytes, so only the size
        // matters.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    /**
     * Starts the SDK with consent and waits for its answer: null on success, else the message.
     */
    protected String initSdk(boolean privacyGranted) {
        // Written by the init callback and read by the await loop; null means no answer yet, which
        // is why success is stored as an empty string.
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
        // An empty string becomes null for success, and a failure message is returned as it came.
        return result.get().isEmpty() ? null : result.get();
    }
}
