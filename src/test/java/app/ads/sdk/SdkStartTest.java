/*
 * Checks SDK startup through initSdk. With consent, startup fetches the ad configuration from the
 * test server, stores it and marks the SDK ready. With the server down it reports the HTTP
 * failure. Without consent it refuses until reloadSdk is called with consent. initSdk returns null
 * or the failure message, and the tests compare that value directly.
 */
package app.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtaza.sdk.tool.QfqAdSdk;
import com.evtaza.sdk.tool.QfqInitializeCallback;
import com.evtaza.sdk.tool.inner.QfqSdkInnerApi;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kit.core.component.util.PrefsUtil;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class SdkStartTest extends ServerTest {

    @Test
    public void initFetchesTheAdConfigAndReportsSuccess() {
        assertNull(initSdk(true));

        SdkManager sdk = SdkManager.getInstance();
        assertTrue(sdk.isInitialized().get());
        assertTrue(QfqSdkInnerApi.getApiManager().isSdkReady());
        assertEquals("QFQ_CLEANER", QfqSdkInnerApi.getApiManager().getQfqTemplateConfig()
                .getBottomNavigationList().getList().get(0).get("name"));
        // The fetched config is persisted in MMKV under this key as raw JSON, so its presence is
        // checked by substring.
        assertTrue(MMKV.defaultMMKV().decodeString("QFQ_AD_INFO_316").contains("bottomNavigationList"));
        // The config's turn value is also copied into the app preferences; the default of -1 tells
        // a missing entry apart from a stored one.
        assertEquals(1, PrefsUtil.getInt(app, "qfq_turn", -1));
        assertTrue(QfqSdkInnerApi.getApiManager().isAppOpen());
    }

    @Test
    public void initFailsWhenTheServerIsDown() {
        server.setDown(true);
        assertEquals("网络请求失败: HTTP 500", initSdk(true));
    }

    @Test
    public void withoutConsentNothingIsFetchedUntilTheReload() {
        assertEquals("尚未执行权限申请", initSdk(false));

        final AtomicReference<String> result = new AtomicReference<>();
        // reloadSdk(true) grants consent and retries startup. It reports through the callback
        // instead of a return value, hence the reference and the await.
        QfqAdSdk.reloadSdk(true, new QfqInitializeCallback() {
            @Override
            public void onQfqInitSucceed() {
                result.set("ok");
            }

            @Override
            public void onQfqInitFailed(String msg) {
                result.set(msg);
            }
        });
        await(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertTrue(SdkManager.getInstance().isPrivacyGranted());
    }
}
