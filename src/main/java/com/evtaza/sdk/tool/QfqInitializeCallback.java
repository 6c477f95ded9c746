/*
 * Callback reporting whether SDK initialization succeeded, or failed with a message.
 */
package com.evtaza.sdk.tool;

public interface QfqInitializeCallback {

    void onQfqInitSucceed();

    void onQfqInitFailed(String msg);
}
