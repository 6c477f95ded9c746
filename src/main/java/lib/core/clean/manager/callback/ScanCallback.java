package lib.core.clean.manager.callback;

/**
 * Reports a junk scan. Every method is called on the scan's worker thread; callers move to the UI
 * thread themselves.
 */
public interface ScanCallback {

    /**
     * Called before each location is measured.
     *
     * @param progress    0 to 100
     * @param path        the location being scanned
     * @param scannedSize junk bytes found so far, over all packages
     */
    void onScanProgress(int progress, String path, long scannedSize);

    /**
     * A result for one package. The same package may be reported again with a larger size.
     *
     * @param size        that package's running total in bytes
     * @param shouldClean whether cleaning it is suggested
     */
    void onJunkFound(String packageName, long size, boolean shouldClean);

    /**
     * Called exactly once, last, even when the scan failed or found nothing.
     */
    void onScanFinished(long totalSize);
}
