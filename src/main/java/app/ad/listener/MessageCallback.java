/*
 * Single-method callback that delivers a message named by a string key.
 */
package app.ad.listener;

public interface MessageCallback {
    void onMessage(String key);
}
