/*
 * Covers QfqInnerEventUtil and nearby inner API entry points: the gates that decide whether an
 * unlock opens the lock-screen page, merging device fields into signExt output, forwarding
 * openWechatMicrApp to the wx bind listener, the pop window, and the web page's JS bridge
 * receivers. Lock-screen state lives in the default MMKV instance under the NORMAL_ keys. The
 * first test edits those keys directly to open and close each gate in turn. Screens are started
 * from a plain host activity and then built from the intent it recorded.
 */
package com.evtaza.sdk.tool.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.activity.QfqNormalActivity;
import com.evtaza.sdk.tool.activity.QfqPopAdWindowActivity;
import com.evtaza.sdk.tool.activity.QfqWebActivity;
import com.evtaza.sdk.tool.model.deliver.QfqDownloadModel;
import com.evtaza.sdk.tool.webbridge.WebJsBridge;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import sdk.support.core.main.js.JsBridgeHandler;
import testing.ServerTest;
import vip.qfq.sdk.R;

@RunWith(RobolectricTestRunner.class)
public class InnerEventUtilTest extends ServerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the host's next started intent, checks its target class and builds that activity.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A lock-screen config: switch, eject count, minutes after install, member registered minutes ago. */
    private void lockScreenConfig(boolean on, int minutesAgo) {
        // register_time is now minus minutesAgo minutes, and the long literal keeps the product in
        // long arithmetic. With installActiveMin 5, a minutesAgo of 10 passes the install-age gate
        // and 3 fails it. ejectCount 2 is the count in NORMAL_COUNT at which no further page
        // opens.
        server.setAdConfigModel("{turn:1,adTurn:1,exAdTurn:1,register_time:" + (System.currentTimeMillis() - minutesAgo * 60000L)
                + ",template:{lockScreen:{onoff:" + on + ",ejectCount:2},masterControl:{installActiveMin:5}}}");
        // initSdk fetches the config just set, so each call replaces the previous gates.
        assertNull(initSdk(true));
    }

    /** The lock-screen page that an unlock started, or null. */
    private Intent showNormalView() {
        // The user-present broadcast simulates an unlock. The page is recorded on the app's
        // shadow, not the host's.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Any other started activity, or none at all, counts as no page.
        return intent != null && intent.getComponent().getClassName().equals(QfqNormalActivity.class.getName()) ? intent : null;
    }

    @Test
    public void anUnlockOpensTheLockScreenOnlyWhenEveryGatePasses() {
        MMKV mmkv = MMKV.defaultMMKV();
        lockScreenConfig(true, 10);
        Intent page = showNormalView();
        QfqNormalActivity normal = Robolectric.buildActivity(QfqNormalActivity.class, page).setup().get();
        // the page counts its show and holds the next one off
        assertEquals(1, mmkv.decodeInt("NORMAL_COUNT"));
        assertNull(showNormalView());
        // Zeroing the stored interval end lets the next unlock through. That page is never built,
        // so the count stays at 1.
        mmkv.encode("NORMAL_INTERVAL_TIMEOUT", 0L);
        assertTrue(showNormalView() != null);
        // Setting the count to ejectCount closes the gate, and putting it back to 0 reopens it.
        mmkv.encode("NORMAL_COUNT", 2);
        assertNull(showNormalView());
        mmkv.encode("NORMAL_COUNT", 0);
        // The turn-off button finishes the page and sets NORMAL_CLOSE, which blocks later unlocks
        // until it is reset to false below.
        normal.findViewById(R.id.qfq_normal_turn_off).performClick();
        assertTrue(normal.isFinishing());
        assertNull(showNormalView());
        mmkv.encode("NORMAL_CLOSE", false);

        // With the switch on but registration only 3 minutes old, under installActiveMin 5, no
        // page opens. With the switch off no page opens either.
        lockScreenConfig(true, 3);
        assertNull(showNormalView());
        lockScreenConfig(false, 10);
        assertNull(showNormalView());
    }

    @Test
    public void signExtMergesTheDeviceFieldsOverTheGivenOnes() throws Exception {
        assertNull(initSdk(true));
        // A caller-supplied _brand is overwritten with Build.MANUFACTURER, while the other fields
        // keep their values.
        JSONObject signed = new JSONObject(QfqInnerEventUtil.signExt("{\"a\":1,\"_brand\":\"x\"}"));
        assertEquals(1, signed.getInt("a"));
        assertEquals(Build.MANUFACTURER, signed.getString("_brand"));
    }

    @Test
    public void openWechatMicrAppReachesTheWxBindListener() {
        final AtomicReference<String> opened = new AtomicReference<>();
        // The listener is reset to null right after the call so no later test sees it.
        QfqAdSdk.getUserManager().setWxBindListener((userName, path) -> opened.set(userName + " " + path));
        QfqInnerEventUtil.openWechatMicrApp("gh_1", "pages/index");
        QfqAdSdk.getUserManager().setWxBindListener(null);
        // Checked after the reset: the call reached the listener synchronously, before it was
        // removed.
        assertEquals("gh_1 pages/index", opened.get());
    }

    @Test
    public void popWindowShowsItsTextsAndReportsItsButton() {
        final AtomicReference<String> clicked = new AtomicReference<>();
        // The listener gets the button's data and the config's fromUrl, joined here with a space.
        QfqSdkInnerApi.getApiManager().showPopWindow(host, "{fromUrl:'https://h5/task',text1:'新人红包',text2:'最高100元',"
                + "topButtonInfo:{able:1,text:'领取',data:'get'}}", new QfqInnerApiManager.QfqPopWindowInnerListener() {
            @Override
            public void onBtnClick(String message, String fromUrl) {
                clicked.set(message + " " + fromUrl);
            }

            @Override
            public void onError(String msg) {
                clicked.set(msg);
            }
        });
        QfqPopAdWindowActivity pop = started(QfqPopAdWindowActivity.class);
        assertEquals("新人红包", ((TextView) pop.findViewById(R.id.tv_text1)).getText().toString());
        pop.findViewById(R.id.tv_top_button).performClick();
        assertEquals("get https://h5/task", clicked.get());
        // A button click also finishes the pop window.
        assertTrue(pop.isFinishing());
    }

    @Test
    public void jsBridgeReceiversCallThePageCallbacks() throws Exception {
        // Type 0 opens the web activity; its webView and handler fields are read below to follow
        // what the bridge loads.
        QfqInnerEventUtil.openWebModuleWithType(0, "about:blank", "任务", host);
        QfqWebActivity web = started(QfqWebActivity.class);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);

        // a download reports its start and its end
        File apk = new File(folder.getRoot(), "app.apk");
        // Downloads the server's appupdate answer into the temporary folder. When the download is
        // done the page's callback is called with 1, and the file is then non-empty.
        QfqInnerEventUtil.downloadApp(host, "app", apk.getPath(), server.baseUrl() + "appupdate", "onDownload");
        await(() -> "javascript:onDownload(1)".equals(shadowOf(web.webView).getLastLoadedUrl()));
        assertTrue(apk.length() > 0);

        // A local wallpaper broadcast makes the bridge call onWallpaperSuccess on the page.
        broadcasts.sendBroadcast(new Intent(JsBridgeHandler.ACTION_WALLPAPER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onWallpaperSuccess()", shadowOf(web.webView).getLastLoadedUrl());

        // once the page or its handler is collected, the results reach no one
        WebJsBridge bridge = new WebJsBridge(web.webView, web.handler);
        web.handler.shareCallback = "onShare";
        QfqDownloadModel download = new QfqDownloadModel();
        download.callback = "onDownload";
        Intent result = new Intent().putExtra("download_apk_info", download);
        // With webViewRef cleared, none of the three receivers loads a URL, even though a share
        // callback and a download result are at hand.
        bridge.webViewRef.clear();
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{bridge.new ShareResultReceiver(),
                bridge.new DownloadReceiver(), bridge.new WallpaperReceiver()}) {
            receiver.onReceive(app, result);
        }
        // With listenerRef cleared as well, the share receiver still does nothing, so the last URL
        // remains the wallpaper call.
        bridge.listenerRef.clear();
        bridge.new ShareResultReceiver().onReceive(app, result);
        assertEquals("javascript:onWallpaperSuccess()", shadowOf(web.webView).getLastLoadedUrl());
    }
}
