package com.evtaza.sdk.tool.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtaza.sdk.tool.inner.entities.QfqUpdateInfoModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class InnerApiTest extends ServerTest {

    private final QfqInnerApiManager api = QfqSdkInnerApi.getApiManager();

    /** The answer's text, or "error: message". */
    private String call(String method, String path, JSONObject body) {
        final AtomicReference<String> result = new AtomicReference<>();
        QfqInnerApiManager.QfqRespListener listener = new QfqInnerApiManager.QfqRespListener() {
            @Override
            public void onResponse(JSONObject response) {
                result.set(response.toString());
            }

            @Override
            public void onErrorResponse(String error) {
                result.set("error: " + error);
            }
        };
        if (method.equals("get")) {
            api.getQfqDataWithPath(null, path, body, listener);
        } else if (method.equals("post")) {
            api.postQfqDataWithPath(server.baseUrl(), path, body, listener);
        } else {
            api.putQfqDataWithPath(null, path, body, listener);
        }
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void requestsReachTheServerAndReportItsAnswer() throws Exception {
        assertNull(initSdk(true));
        assertEquals(0, new JSONObject(call("get", "appupdate", null)).getInt("status"));
        JSONObject body = new JSONObject().put("type", 4);
        assertEquals(0, new JSONObject(call("post", "optimize", body)).getInt("status"));
        assertEquals(0, new JSONObject(call("put", "optimize", body)).getInt("status"));

        // a refusal is an answer too; an unknown path and a server error are errors
        JSONObject refused = new JSONObject(call("post", "Home/Checkin", new JSONObject()));
        assertEquals(1, refused.getInt("status"));
        assertTrue(call("get", "no/such/path", null).startsWith("error: "));
        server.setDown(true);
        assertEquals("error: 网络请求失败: HTTP 500", call("put", "optimize", body));
    }

    @Test
    public void withoutConsentNothingIsSent() {
        initSdk(false);
        assertEquals("error: 尚未执行权限申请", call("get", "appupdate", null));
        assertEquals("error: 尚未执行权限申请", call("post", "optimize", new JSONObject()));
    }

    @Test
    public void updateCheckHandsTheModelToItsListener() {
        assertNull(initSdk(true));
        server.setUpdate(new byte[]{1, 2, 3}, 0);
        final AtomicReference<QfqUpdateInfoModel> model = new AtomicReference<>();
        QfqSdkInnerApi.getUpdateManager().checkAppUpdateInfo(model::set);
        await(() -> model.get() != null);
        assertEquals(server.baseUrl() + "update.apk", model.get().getApk());
        assertEquals(0, model.get().getIgnore());
    }

    @Test
    public void closeAppReportsSuccessOrFailure() {
        assertNull(initSdk(true));
        final AtomicReference<String> result = new AtomicReference<>();
        QfqNativeEvent.IQfqResUseListener listener = new QfqNativeEvent.IQfqResUseListener() {
            @Override
            public void success() {
                result.set("success");
            }

            @Override
            public void fail() {
                result.set("fail");
            }
        };
        api.closeApp(listener);
        await(() -> result.get() != null);
        assertEquals("success", result.get());

        result.set(null);
        server.setDown(true);
        api.closeApp(listener);
        await(() -> result.get() != null);
        assertEquals("fail", result.get());
    }
}
