/*
 * Declares the three callbacks a clean reports through, in this order: start, any number of
 * progress calls, then finish.
 */
package lib.core.clean.manager.callback;

/**
 * Reports a clean. Every method is called on the clean's worker thread: onCleanStart first,
 * onCleanFinish last, always both.
 */
public interface CleanCallback {

    /**
     * @param size the bytes about to be freed
     */
    void onCleanStart(long size);

    /**
     * @param totalSize the bytes freed so far
     */
    void onCleanProgress(long totalSize);

    void onCleanFinish();
}
