/*
 * Combines a RAM reading and a process clean with a junk-file scan and a file clean, all run on
 * one shared pool of daemon threads. A scan measures candidate directories, reports running
 * per-package totals through ScanCallback and replaces the recorded locations. A file clean
 * empties the listed locations, reports freed bytes through CleanCallback and removes them from
 * that record, so the record only shrinks between scans. boostSize and savedJunkSize are volatile
 * values that callers set and read; nothing here computes them.
 */
package kit.base.clean.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.core.clean.manager.callback.CleanCallback;
import lib.core.clean.manager.callback.ScanCallback;
import vip.qfq.clean_lib.database.CachePath;

/**
 * The memory and junk engine, one for the whole app. It holds the state that the cleaning screens
 * pass on to each other: the boost estimate, the saved junk size and the locations of the latest
 * scan. It keeps no Activity; every call that needs a Context uses its application context.
 * Scans and cleans run on worker threads and call back there.
 */
public class MemoryManager {

    /**
     * Known junk directories under external storage, each tied to the package that writes it:
     * {package, path relative to external storage}. Suggested for cleaning is left to the user.
     */
    private static final String[][] KNOWN_JUNK_DIRS = {
            {"com.tencent.mm", "tencent/MicroMsg/xlog"},
            {"com.tencent.mobileqq", "tencent/MobileQQ/log"},
    };

    private static volatile MemoryManager instance;

    /**
     * A cached pool starts a new thread whenever none is idle, so a scan and a clean submitted
     * together run in parallel rather than queueing. The threads are daemons named memory-manager.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "memory-manager");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Written and read from any thread without locking. volatile makes each new value visible at
     * once, and no read-modify-write is done on these fields.
     */
    private volatile long boostSize;
    private volatile long savedJunkSize;
    /**
     * Never changed in place: a scan or a clean swaps in a whole new list.
     */
    private volatile List<CachePath> cachePaths = Collections.emptyList();

    private MemoryManager() {
    }

    public static MemoryManager getInstance() {
        // The volatile field makes the unlocked check see a complete instance; the locked check
        // stops a second instance from being created.
        if (instance == null) {
            synchronized (MemoryManager.class) {
                if (instance == null) {
                    instance = new MemoryManager();
                }
            }
        }
        return instance;
    }

    //============================== 内存 ==============================//

    /**
     * A new MemoryInfo on every call, so a caller may change it. When the system reports no total,
     * the figures come from /proc/meminfo.
     */
    public ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // If no ActivityManager comes back, info keeps its zero totals, which sends it to the
        // /proc fallback below.
        ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.getMemoryInfo(info);
        }
        if (info.totalMem <= 0) {
            readProcMemInfo(info);
        }
        return info;
    }

    public long getBoostSize() {
        return boostSize;
    }

    public void setBoostSize(long bytes) {
        boostSize = bytes;
    }

    public long getSavedJunkSize() {
        return savedJunkSize;
    }

    public void saveJunkSize(long bytes) {
        savedJunkSize = bytes;
    }

    /**
     * The process clean: kills the background processes of every installed non-system package
     * other than this app. cb may be null; otherwise it gets the memory that became available.
     */
    public void clean(Context context, CleanCallback cb) {
        final Context app = context.getApplicationContext();
        executor.execute(() -> {
            // availMem is sampled once before the first kill.
            long before = getMemoryInfo(app).availMem;
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            for (ApplicationInfo info : app.getPackageManager().getInstalledApplications(0)) {
                // Skips packages flagged FLAG_SYSTEM and this app itself, so the caller's own
                // process is never killed by this loop.
                if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || app.getPackageName().equals(info.packageName)) {
                    continue;
                }
                am.killBackgroundProcesses(info.packageName);
            }
            // onCleanStart and onCleanFinish are sent back to back only after every kill, so
            // onCleanStart carries the measured result; no onCleanProgress is sent here.
            if (cb != null) {
                // Clamped at 0 because other apps may allocate meanwhile. For example, 1200 MB
                // available before and 1450 MB after reports 250 MB, while a drop reports 0.
                cb.onCleanStart(Math.max(0, getMemoryInfo(app).availMem - before));
                cb.onCleanFinish();
            }
        });
    }

    //============================== 垃圾 ==============================//

    /**
     * The locations recorded by the latest finished scan, as a copy.
     */
    public List<CachePath> getCachePaths() {
        // The record is an immutable list, so the copy lets callers modify their result without
        // affecting what later scans and cleans see.
        return new ArrayList<>(cachePaths);
    }

    /**
     * Measures every candidate location in turn and reports each package with junk. Always ends
     * with onScanFinished. Locations that cannot be read (no permission, another app's data under
     * scoped storage) count as empty.
     */
    public void startScan(Context context, ScanCallback cb) {
        final Context app = context.getApplicationContext();
        executor.execute(() -> scan(app, cb));
    }

    /**
     * The file clean: empties each location, then drops it from the recorded locations.
     * onCleanStart gets the bytes that the scan measured there, and onCleanFinish always follows.
     */
    public void clean(List<CachePath> paths, CleanCallback cb) {
        // The list is copied on the caller's thread, so changes the caller makes to paths
        // afterwards do not affect this clean. null counts as an empty list, which still sends
        // onCleanStart(0) and onCleanFinish.
        final List<CachePath> targets = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        executor.execute(() -> {
            // Each target's scanned size is read once into sizes, so the loop below compares
            // against the same figures that make up the announced total.
            long[] sizes = new long[targets.size()];
            long total = 0;
            for (int i = 0; i < sizes.length; i++) {
                sizes[i] = targets.get(i).getSize();
                total += sizes[i];
            }
            if (cb != null) {
                cb.onCleanStart(total);
            }
            long freed = 0;
            Set<String> cleaned = new HashSet<>();
            for (int i = 0; i < sizes.length; i++) {
                File dir = new File(targets.get(i).getPath());
                deleteContents(dir);
                // Freed bytes are the scanned size minus what is left after deletion, clamped at
                // 0. A location scanned at 5 MB that keeps 1 MB of undeletable files adds 4 MB;
                // one that has grown past its scanned size adds 0 rather than a negative amount.
                freed += Math.max(0, sizes[i] - sizeOf(dir));
                // The path counts as cleaned even when some files stayed, so it leaves the
                // recorded locations either way.
                cleaned.add(targets.get(i).getPath());
                if (cb != null) {
                    // onCleanProgress gets the running total, not the step: after locations
                    // freeing 4 MB and then 2 MB, it reports 4 MB, then 6 MB.
                    cb.onCleanProgress(freed);
                }
            }
            // Cleaned paths are dropped from the record only after all deletions, under the lock
            // in removeCachePaths.
            removeCachePaths(cleaned);
            if (cb != null) {
                cb.onCleanFinish();
            }
        });
    }

    private void scan(Context context, ScanCallback cb) {
        long total = 0;
        List<CachePath> found = new ArrayList<>();
        List<CachePath> candidates = findCandidates(context);
        Map<String, Long> packageSizes = new HashMap<>();
        Map<String, Boolean> packageClean = new HashMap<>();
        int count = candidates.size();
        for (int i = 0; i < count; i++) {
            CachePath candidate = candidates.get(i);
            // Progress is sent before each candidate is measured, as the integer percent of
            // candidates started. With 8 candidates the calls carry 0, 12, 25, 37, 50, 62, 75 and
            // 87; 100 is never sent. With no candidates the loop never divides. total is the junk
            // found so far.
            cb.onScanProgress(i * 100 / count, candidate.getPath(), total);
            long size = sizeOf(new File(candidate.getPath()));
            // Empty or unreadable locations are left out of found entirely, so they are neither
            // reported nor recorded.
            if (size <= 0) {
                continue;
            }
            // The measured size is written back into the candidate, and a later file clean reads
            // it as that location's scanned size.
            candidate.setSize(size);
            found.add(candidate);
            total += size;
            String pkg = candidate.getPackageName();
            Long before = packageSizes.get(pkg);
            // Sizes accumulate per package, so onJunkFound fires once per non-empty location with
            // that package's running total. A package with 3 MB and then 2 MB of junk is reported
            // with 3 MB and then 5 MB, and the last call for it holds the final figure.
            long packageSize = (before == null ? 0 : before) + size;
            packageSizes.put(pkg, packageSize);
            // The shouldClean flag accumulates too: once any of a package's locations is marked
            // for cleaning, every later report for that package says true, even for a location
            // that is not marked.
            boolean shouldClean = candidate.isShouldClean()
                    || Boolean.TRUE.equals(packageClean.get(pkg));
            packageClean.put(pkg, shouldClean);
            cb.onJunkFound(pkg, packageSize, shouldClean);
        }
        // The record is replaced only when the whole scan ends, so until then getCachePaths keeps
        // returning the previous scan's list.
        cachePaths = Collections.unmodifiableList(found);
        cb.onScanFinished(total);
    }

    /**
     * The built-in table: each installed package's external cache directory, this app's own cache
     * directories, and the known junk directories.
     */
    private List<CachePath> findCandidates(Context context) {
        // Keyed by absolute path in insertion order. The first entry for a path wins, so a
        // directory listed twice keeps the package and shouldClean of its first listing, and the
        // scan visits candidates in this method's order.
        Map<String, CachePath> candidates = new LinkedHashMap<>();
        File external = Environment.getExternalStorageDirectory();
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        if (external != null) {
            for (ApplicationInfo info : apps) {
                // One candidate per installed package, whether or not the directory exists. sizeOf
                // gives 0 for a missing directory, and the scan then skips it.
                File dir = new File(external, "Android/data/" + info.packageName + "/cache");
                addCandidate(candidates, info.packageName, dir, true);
            }
        }
        String own = context.getPackageName();
        // This app's own cache directories are added explicitly. The external one may already be
        // in the map from the loop above, and either may be null, which addCandidate ignores.
        addCandidate(candidates, own, context.getCacheDir(), true);
        addCandidate(candidates, own, context.getExternalCacheDir(), true);
        if (external != null) {
            PackageManager pm = context.getPackageManager();
            for (String[] entry : KNOWN_JUNK_DIRS) {
                // A known directory is offered only while its owning package is installed, and
                // always with shouldClean false.
                if (isInstalled(pm, entry[0])) {
                    addCandidate(candidates, entry[0], new File(external, entry[1]), false);
                }
            }
        }
        return new ArrayList<>(candidates.values());
    }

    private static void addCandidate(Map<String, CachePath> candidates, String packageName, File dir, boolean shouldClean) {
        if (dir == null) {
            return;
        }
        String path = dir.getAbsolutePath();
        if (!candidates.containsKey(path)) {
            candidates.put(path, new CachePath(packageName, path, 0, shouldClean));
        }
    }

    private static boolean isInstalled(PackageManager pm, String packageName) {
        try {
            pm.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Synchronized on this so that two cleans finishing together cannot both build from the same
     * old list, with one overwriting the other's removals.
     */
    private void removeCachePaths(Set<String> cleaned) {
        synchronized (this) {
            List<CachePath> remaining = new ArrayList<>();
            for (CachePath cachePath : cachePaths) {
                if (!cleaned.contains(cachePath.getPath())) {
                    remaining.add(cachePath);
                }
            }
            cachePaths = Collections.unmodifiableList(remaining);
        }
    }

    //============================== 文件 ==============================//

    /**
     * The sum of the lengths of all files below root. Unreadable directories are not entered.
     */
    private static long sizeOf(File root) {
        long size = 0;
        // Walks the tree with an explicit stack instead of recursion, so a deep tree cannot
        // overflow the call stack. A missing root is treated as a file of length 0.
        Deque<File> pending = new ArrayDeque<>();
        pending.push(root);
        while (!pending.isEmpty()) {
            File file = pending.pop();
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        pending.push(child);
                    }
                }
            } else {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Deletes everything below dir and keeps dir itself.
     */
    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        // A missing or unreadable dir lists as null and is left alone.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before they are deleted because File.delete fails on a
            // non-empty directory. Any failed delete is ignored, and whatever remains shows up as
            // unfreed bytes in the clean.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            //noinspection ResultOfMethodCallIgnored
            child.delete();
        }
    }

    /**
     * Fills total and available memory from /proc/meminfo (values in kB). Leaves them as they are
     * when the file cannot be read.
     */
    private static void readProcMemInfo(ActivityManager.MemoryInfo info) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            long free = -1;
            long available = -1;
            String line;
            while ((line = reader.readLine()) != null) {
                // A line such as "MemTotal:  3849216 kB" splits into the key, the number and the
                // unit; lines with fewer than two parts are skipped.
                String[] parts = line.split("\\s+");
                if (parts.length < 2) {
                    continue;
                }
                // Converts kB to bytes: 3849216 kB gives 3941597184 bytes. A non-numeric second
                // field throws NumberFormatException, which is caught below. That ends the read
                // with availMem unchanged, even if totalMem was already set.
                long bytes = Long.parseLong(parts[1]) * 1024;
                if ("MemTotal:".equals(parts[0])) {
                    info.totalMem = bytes;
                } else if ("MemAvailable:".equals(parts[0])) {
                    available = bytes;
                } else if ("MemFree:".equals(parts[0])) {
                    free = bytes;
                }
            }
            // MemAvailable is preferred and MemFree is the fallback when the file has no
            // MemAvailable line. With neither line, availMem becomes 0.
            info.availMem = available >= 0 ? available : Math.max(free, 0);
        } catch (IOException | RuntimeException ignored) {
            // Left as reported.
        }
    }
}
