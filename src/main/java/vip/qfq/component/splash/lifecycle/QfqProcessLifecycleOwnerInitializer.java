/*
 * Serves no data. A ContentProvider declared in the manifest is created at process start, before
 * Application.onCreate. Its onCreate uses that moment to set up the activity lifecycle dispatcher
 * and the app lifecycle owner that QfqSplashManager.init observes.
 */
package vip.qfq.component.splash.lifecycle;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.component.splash.lifecycle.ActivityLifecycleDispatcher;
import app.core.component.splash.lifecycle.AppLifecycleOwner;

/**
 * 借助这个类实现进程生命周期的初始化
 */
public class QfqProcessLifecycleOwnerInitializer extends ContentProvider {

    @Override
    public boolean onCreate() {
        ActivityLifecycleDispatcher.init(getContext());
        AppLifecycleOwner.init(getContext());
        // Returning true reports the provider as loaded successfully.
        return true;
    }

    /**
     * Every data method is empty: reads and type lookups return null, and writes report 0 rows.
     */
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }
}
