/*
 * Callback told when visibility changes, given the new state as a boolean.
 */
package app.ad.listener;

/**
 * 可见变化listener
 */
public interface VisibilityCallback {
    void onVisibilityChanged(boolean visible);
}
