/*
 * Holds one scanned location: the owning package, the path and the clean flag are fixed once
 * built, while the size stays mutable so it can change after measuring.
 */
package vip.qfq.clean_lib.database;

/**
 * One junk location found by a scan: a directory owned by a package, with the bytes it held when
 * it was measured.
 */
public class CachePath {
    private final String packageName;
    private final String path;
    private final boolean shouldClean;
    /**
     * Byte count, the only field that changes after construction.
     */
    private long size;

    public CachePath(String packageName, String path, long size, boolean shouldClean) {
        this.packageName = packageName;
        this.path = path;
        this.size = size;
        this.shouldClean = shouldClean;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isShouldClean() {
        return shouldClean;
    }
}
