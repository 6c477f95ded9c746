/*
 * Static helpers with no state of their own: checking text for empty, naming ad types, reading an
 * APK's package and device identifiers, deciding whether ads are on, setting intent and window
 * flags, and handing an APK to the system installer. installApk builds on getPackageInfo and
 * isEmpty. isAdEnabled reads whatever SdkManager holds at the moment of the call and falls back to
 * the value stored in preferences.
 */
package sdk.support.core.main.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;

import com.evtaza.sdk.tool.listener.IQfqReinstallListener;
import com.evtaza.sdk.tool.model.QfqAdConfig;

import java.io.File;

import app.ads.sdk.SdkManager;
import kit.core.component.util.PrefsUtil;

/**
 * The SDK's text and device helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        // Null and zero length both count as empty, but whitespace such as " " does not.
        return s == null || s.length() == 0;
    }

    /**
     * The tracking name of an ad type (0 feed ... 5 full screen).
     */
    public static String getAdTypeName(int adType) {
        // A type outside 0..5, such as 6 or -1, falls to the default and gets the empty string,
        // never null.
        switch (adType) {
            case 0:
                return "信息流";
            case 1:
                return "开屏";
            case 2:
                return "banner";
            case 3:
                return "插屏";
            case 4:
                return "激励视频";
            case 5:
                return "全屏视频";
            default:
                return "";
        }
    }

    /**
     * The package of a downloaded APK file, or null.
     */
    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        // A null context and a null or empty path both give null, the same result as an archive
        // that can't be parsed.
        if (context == null || isEmpty(apkPath)) {
            return null;
        }
        // Flags 0 ask only for the basic package fields, with no components or signatures.
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Settings.Secure.getString can return null, and mapping it to "" spares callers a null
        // check.
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi MAC address, "" when it can't be read.
     */
    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        // The application context is used for the lookup, so the manager isn't tied to an activity
        // that was passed in.
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        // Each step can give null (no service, no connection info, no address), and any of them
        // ends as "".
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /**
     * Ads are on while the ad turn is above 0: the config's, else the one stored with the last
     * config.
     */
    public static boolean isAdEnabled() {
        // A missing config counts as turn 0, which sends the lookup on to the stored value.
        QfqAdConfig.AdConfigModel config = SdkManager.getInstance().getAdConfig();
        int adTurn = config == null ? 0 : config.getAdTurn();
        // The stored value is read only when the config gives 0 and a context exists. Config null
        // with stored 2 gives true, and config 0 with no context gives false.
        if (adTurn == 0 && SdkManager.getInstance().getContext() != null) {
            adTurn = PrefsUtil.getInt(SdkManager.getInstance().getContext(), "qfq_ad_turn", 0);
        }
        return adTurn > 0;
    }

    /**
     * Flags for a start from the background that leaves no trace in recents.
     */
    public static void prepareLaunchIntent(Intent intent) {
        // The flags are added, not set, so flags already on the intent stay.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    }

    public static void sendPendingIntent(PendingIntent pendingIntent, Context context) {
        try {
            // A cancelled PendingIntent throws CanceledException, which is printed and not passed
            // on to the caller.
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Colours the status bar (null colour: transparent when the content goes under it, else
     * unchanged), with dark icons when darkMode, and the content under the bar when top.
     */
    public static void updateStatusBar(Activity activity, boolean darkMode, String colorStr, boolean top) {
        Window window = activity.getWindow();
        // Translucent status makes the system draw its own scrim. Clearing it and asking to draw
        // bar backgrounds lets setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Starts from the current flags so that bits set elsewhere survive, and only the layout
        // bits and the light-status bit are toggled.
        int flags = decor.getSystemUiVisibility();
        int under = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // top=false clears both layout bits again, so repeated calls can switch the content back
        // from under the bar.
        flags = top ? flags | under : flags & ~under;
        // The light status icon flag exists from API 23, so on older versions darkMode has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on text it can't parse.
        if (!isEmpty(colorStr)) {
            window.setStatusBarColor(Color.parseColor(colorStr));
        } else if (top) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Opens the system installer for the APK. The listener hears 1 once its package is installed,
     * 0 when the file is no APK or no installer opens.
     */
    public static void installApk(Context context, String path, final IQfqReinstallListener listener) {
        // The receiver is registered on the application context so that it can outlive the calling
        // activity until the package broadcast comes.
        final Context app = context.getApplicationContext();
        final PackageInfo info = getPackageInfo(app, path);
        File file = new File(path);
        // Both checks must pass. An archive that parses but is no regular file is reported as 0,
        // and so is the reverse.
        if (info == null || !file.isFile()) {
            if (listener != null) {
                listener.userInstall(0);
            }
            return;
        }
        BroadcastReceiver receiver = null;
        if (listener != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    Uri data = intent.getData();
                    // Package broadcasts carry "package:<name>", and the scheme-specific part is
                    // the bare name. Installs of other packages are ignored and leave the receiver
                    // registered.
                    if (data != null && info.packageName.equals(data.getSchemeSpecificPart())) {
                        // Unregistering on the first match keeps a later ADDED or REPLACED for the
                        // same package from reporting 1 a second time.
                        app.unregisterReceiver(this);
                        listener.userInstall(1);
                    }
                }
            };
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // The filter matches package broadcasts only with this data scheme, since they always
            // carry a package: URI.
            filter.addDataScheme("package");
            app.registerReceiver(receiver, filter);
        }
        try {
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", file)
                    : Uri.fromFile(file);
            // NEW_TASK is needed for a start from an application context. The read grant lets the
            // installer open the content URI.
            app.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (RuntimeException e) {
            // 0 is reported only when a receiver was registered. With no listener the failure
            // passes silently.
            if (receiver != null) {
                app.unregisterReceiver(receiver);
                listener.userInstall(0);
            }
        }
    }
}
