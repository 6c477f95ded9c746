/*
 * Contract of the SDK's internal services: pop windows, and GET, POST or PUT requests to a host
 * and path with a JSON body. It also covers the user's cash and coin figures, permission refusals,
 * closing the app, the template config and readiness flags. Request outcomes come back through
 * QfqRespListener, and pop button taps and errors come back through QfqPopWindowInnerListener.
 */
package com.evtaza.sdk.tool.inner;

import android.app.Activity;

import com.evtaza.sdk.tool.model.QfqTemplate;

import org.json.JSONObject;

public interface QfqInnerApiManager {

    void showPopWindow(Activity activity, String json, QfqPopWindowInnerListener listener);

    void getQfqDataWithPath(String hostUrl, String path, JSONObject body, QfqRespListener listener);

    void postQfqDataWithPath(String hostUrl, String path, JSONObject body, QfqRespListener listener);

    void putQfqDataWithPath(String hostUrl, String path, JSONObject body, QfqRespListener listener);

    double getUserCash();

    void refreshUserCash(double cash);

    void refreshUserCoin(int coin);

    void userImeiReject(boolean b);

    void userWritePermissionReject(boolean b);

    void closeApp(QfqNativeEvent.IQfqResUseListener listener);

    QfqTemplate getQfqTemplateConfig();

    boolean isSdkReady();

    boolean isAppOpen();

    interface QfqRespListener {
        /**
         * @param response the whole answer envelope, whatever its status
         */
        void onResponse(JSONObject response);

        void onErrorResponse(String error);
    }

    interface QfqPopWindowInnerListener {
        void onBtnClick(String message, String fromUrl);

        void onError(String msg);
    }
}
