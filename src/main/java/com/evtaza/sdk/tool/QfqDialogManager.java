/*
 * Contract for opening an SDK dialog by type with JSON parameters. The listener reports button
 * clicks with dialog id and data, and the close. onManagerDestroy releases the manager.
 */
package com.evtaza.sdk.tool;

import android.app.Activity;

/**
 * Opens the SDK's reward dialogs and tells the caller about their buttons and their close.
 */
public interface QfqDialogManager {

    void openDialogWithType(Activity activity, int type, String parametersJson, QfqDialogListener listener);

    void onManagerDestroy();

    interface QfqDialogListener {
        void onDialogButtonClick(String dialogId, String data);

        void onDialogClose();
    }
}
