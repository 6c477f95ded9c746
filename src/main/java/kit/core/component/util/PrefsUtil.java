/*
 * Wraps one private SharedPreferences file, always opened through the application context, with
 * typed get and put pairs. Each method checks the context before touching the file. Writes use
 * apply, which updates memory at once and writes to disk in the background, so a read right after
 * a put sees the new value.
 */
package kit.core.component.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences store. A null context reads the default and writes nothing.
 */
public class PrefsUtil {

    /**
     * Every key in the app shares this one file, so keys from different callers must not collide.
     */
    private static final String FILE_NAME = "qfq_prefs";

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means no Activity is held by the preferences.
        // MODE_PRIVATE keeps the file to this app.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null here; the two-argument getBoolean gives false.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        return context == null ? def : prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        if (context != null) {
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        // Reading a key that was stored with a different type makes SharedPreferences throw
        // ClassCastException.
        return context == null ? def : prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null) {
            prefs(context).edit().putBoolean(key, value).apply();
        }
    }

    public static long getLong(Context context, String key, long def) {
        return context == null ? def : prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null) {
            prefs(context).edit().putLong(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int def) {
        return context == null ? def : prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null) {
            prefs(context).edit().putInt(key, value).apply();
        }
    }
}
