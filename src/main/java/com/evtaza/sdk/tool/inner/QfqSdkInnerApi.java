/*
 * Lazily creates, and hands out, one shared instance of each internal manager.
 */
package com.evtaza.sdk.tool.inner;

public class QfqSdkInnerApi {

    private static QfqInnerApiManager apiManager;
    private static QfqAppUpdateManager updateManager;

    /**
     * synchronized so that concurrent first calls create only one instance; the same holds for
     * getUpdateManager.
     */
    public static synchronized QfqInnerApiManager getApiManager() {
        if (apiManager == null) {
            apiManager = new QfqInnerApiManagerImp();
        }
        return apiManager;
    }

    public static synchronized QfqAppUpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new QfqAppUpdateManagerImp();
        }
        return updateManager;
    }
}
