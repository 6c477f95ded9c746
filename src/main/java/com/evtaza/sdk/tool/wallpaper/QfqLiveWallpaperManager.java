/*
 * Offers two entry points. openLiveWallpaper starts the system wallpaper screen for a result, and
 * the static isRunning checks afterwards whether this package's wallpaper is the active one. The
 * instance holds no state of its own.
 */
package com.evtaza.sdk.tool.wallpaper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the app's own live wallpaper (QfqWallpaperService) through the system preview, and tells
 * whether it is the current wallpaper.
 */
public class QfqLiveWallpaperManager {
    private static volatile QfqLiveWallpaperManager instance;

    private QfqLiveWallpaperManager() {
    }

    public static QfqLiveWallpaperManager getInstance() {
        // Double-checked locking. The volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (QfqLiveWallpaperManager.class) {
                if (instance == null) {
                    instance = new QfqLiveWallpaperManager();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the preview of this app's wallpaper, or the live wallpaper chooser when there is no
     * preview. The result arrives in the activity's onActivityResult with requestCode; when
     * neither page exists nothing opens.
     */
    public void openLiveWallpaper(Activity activity, int requestCode) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Names QfqWallpaperService as the component to preview, so the screen opens on this app's
        // wallpaper rather than on a list.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, QfqWallpaperService.class));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(
                        new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode);
            } catch (ActivityNotFoundException ignored) {
                // No wallpaper page on this device.
            }
        }
    }

    /**
     * True when the current wallpaper is a live wallpaper of this app.
     */
    public static boolean isRunning(Context context) {
        try {
            WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
            // Compares package names only, so any live wallpaper service of this package counts. A
            // static image wallpaper has no WallpaperInfo and gives false.
            return info != null && context.getPackageName().equals(info.getPackageName());
        } catch (RuntimeException | LinkageError e) {
            // A device with no wallpaper service throws: no live wallpaper runs.
            return false;
        }
    }
}
