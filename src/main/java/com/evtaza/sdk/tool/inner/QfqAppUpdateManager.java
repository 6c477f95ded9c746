/*
 * Contract for asking whether a newer app version exists; the answer arrives through
 * checkUpdateInfo as a parsed update model.
 */
package com.evtaza.sdk.tool.inner;

import com.evtaza.sdk.tool.inner.entities.QfqUpdateInfoModel;

public interface QfqAppUpdateManager {

    void checkAppUpdateInfo(IQfqAppUpdateListener listener);

    interface IQfqAppUpdateListener {
        void checkUpdateInfo(QfqUpdateInfoModel model);
    }
}
