/*
 * Contract for pulling a video behind a dialog by request type and params. The listener hears an
 * error message or the close, and onDialogManagerDestroy releases the manager.
 */
package com.evtaza.sdk.tool;

import android.app.Activity;

/**
 * Shows a "video coming" dialog, then a reward or full-screen video.
 */
public interface QfqExtVideoDialogManager {

    void pullVideoWithDialog(Activity activity, int requestType, String requestParams, QfqExtVideoDialogListener listener);

    void onDialogManagerDestroy();

    interface QfqExtVideoDialogListener {
        void onDialogError(String msg);

        void onDialogClose();
    }
}
