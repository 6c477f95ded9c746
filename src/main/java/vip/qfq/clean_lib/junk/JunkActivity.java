/*
 * Scans for junk, lists the apps that have some and hands the checked ones to CleanRomActivity. On
 * API 23 and up, a missing storage permission shows a dialog instead of the scan; the scan then
 * starts from onRequestPermissionsResult once both permissions are granted. Scan callbacks are
 * moved onto the UI thread; they update the path, progress and size views and add or update list
 * items. When the scan ends the clean button appears, and with the "auto" extra it is clicked
 * after 2 s. A click collects the checked package names, forwards "no_video", starts the clean
 * screen and finishes this one.
 */
package vip.qfq.clean_lib.junk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import lib.core.clean.adapter.JunkAppAdapter;
import lib.core.clean.adapter.JunkAppItem;
import kit.base.clean.memory.MemoryManager;
import lib.core.clean.manager.callback.ScanCallback;
import lib.core.clean.util.GradientHelper;
import lib.core.clean.util.SizeFormatter;
import app.common.ui.util.ToastUtil;

import vip.qfq.clean_lib.R;
import vip.qfq.clean_lib.base.BaseActivity;

public class JunkActivity extends BaseActivity implements ScanCallback {

    public TextView pathText;
    public TextView ramTipText;
    public TextView romValueText;
    public TextView romUnitText;
    public TextView boostCountText;
    public ProgressBar progressBar;
    public Button cleanButton;
    /**
     * Shared with appAdapter, so each change here must be followed by notifyDataSetChanged.
     */
    public final List<JunkAppItem> appItems = new ArrayList<>();
    public JunkAppAdapter appAdapter;
    public AlertDialog permissionDialog;
    public final Handler handler = new Handler();
    /**
     * One runnable instance, posted by showCleanButton and removed by removeCallbacksAndMessages
     * in onCleanClick and onDestroy.
     */
    public final Runnable autoCleanRunnable = this::triggerClean;
    /**
     * Set in initViews before any scan starts; onJunkScanned drops results while it is null.
     */
    public PackageManager packageManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_junk;
    }

    @Override
    public int getThemeColor() { return Color.parseColor("#FFB600"); }

    @Override
    public void initViews() {
        findViewById(R.id.view).setBackground(GradientHelper.createGradient(new String[]{"#FFB600", "#F77E00"}));
        pathText = findViewById(R.id.tv_path);
        ramTipText = findViewById(R.id.tv_ram_tips);
        progressBar = findViewById(R.id.progress);
        cleanButton = findViewById(R.id.btn_clear);
        romValueText = findViewById(R.id.tv_rom_value);
        romUnitText = findViewById(R.id.tv_rom_unit);
        boostCountText = findViewById(R.id.tv_boost_count);
        ramTipText.setText("正在扫描");
        cleanButton.setOnClickListener(this::onCleanClick);
        appAdapter = new JunkAppAdapter(this, appItems);
        appAdapter.setOnCheckedChangeListener(this::onAppCheckedChanged);
        ((ListView) findViewById(R.id.lv_app_list)).setAdapter(appAdapter);
        packageManager = this.getPackageManager();
        // If either permission is missing on API 23 or higher, the dialog replaces the scan; below
        // API 23 permissions are granted at install, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            showPermissionDialog();
        } else {
            MemoryManager.getInstance().startScan(this, this);
        }
    }

    @Override
    public String getTitleText() {
        return "垃圾清理";
    }

    public final void showPermissionDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_clean_tips, null);
        dialogView.findViewById(R.id.btn_clean).setOnClickListener(this::onGrantClick);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(this::onDialogCloseClick);
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(dialogView);
        permissionDialog = builder.create();
        // Neither back nor a tap outside closes the dialog, so the user must press grant or close.
        permissionDialog.setCancelable(false);
        permissionDialog.setCanceledOnTouchOutside(false);
        Window window = permissionDialog.getWindow();
        if (window != null) {
            // Transparent so that only the inflated layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        permissionDialog.show();
    }

    @SensorsDataInstrumented
    private void onGrantClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 is checked in onRequestPermissionsResult, which starts the scan when
            // both permissions are granted.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        // Reports the click to Sensors Data analytics after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onDialogCloseClick(View v) {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCleanClick(View v) {
        // Removes a pending auto-click so that a manual tap cannot launch the clean screen a
        // second time.
        handler.removeCallbacksAndMessages(null);
        // Only checked items are sent; the list may be empty, and CleanRomActivity then cleans an
        // empty set.
        ArrayList<String> selected = new ArrayList<>();
        for (JunkAppItem item : appItems) {
            if (item.isChecked()) {
                selected.add(item.getPackageName());
            }
        }
        boolean noVideo = false;
        Intent intent = getIntent();
        if (intent != null) {
            noVideo = intent.getBooleanExtra("no_video", false);
        }
        Intent cleanIntent = new Intent(this, CleanRomActivity.class);
        cleanIntent.putStringArrayListExtra("selected", selected);
        cleanIntent.putExtra("no_video", noVideo);
        startActivity(cleanIntent);
        // Finishes so this scan screen does not stay on the back stack.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAppCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Recounts every item on each change; e.g. checked sizes of 10, 20 and 5 MB give a count
        // of 3 and a total of 35 MB, and a count of 0 hides the badge.
        long count = 0L;
        long totalSize = 0L;
        for (JunkAppItem item : appItems) {
            if (item.isChecked()) {
                totalSize += item.getSize();
                count++;
            }
        }
        boostCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        boostCountText.setText(String.valueOf(count));
        // Writes the same views that updateProgress fills during the scan, replacing the scanned
        // size with the checked total.
        updateTotalSize(totalSize);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    private void triggerClean() {
        if (cleanButton != null) {
            // performClick runs the onCleanClick listener, so an auto-clean takes the same path as
            // a tap.
            cleanButton.performClick();
        }
    }

    private void showCleanButton() {
        ramTipText.setText("建议清理");
        progressBar.setVisibility(View.INVISIBLE);
        cleanButton.setVisibility(View.VISIBLE);
        // With the "auto" extra, the button is clicked after 2000 ms unless the user taps first or
        // the activity is destroyed.
        if (getIntent().getBooleanExtra("auto", false)) {
            handler.postDelayed(autoCleanRunnable, 2000);
        }
    }

    private void onJunkScanned(long size, String packageName, boolean shouldClean) {
        if (packageManager == null) {
            return;
        }
        // Results with a size of zero are never listed.
        if (size == 0) {
            return;
        }
        addOrUpdateApp(packageName, size, shouldClean);
        if (boostCountText.getVisibility() != View.VISIBLE) {
            boostCountText.setVisibility(View.VISIBLE);
        }
        // After a scan result the badge counts every listed app; after a checkbox change it counts
        // only the checked ones.
        boostCountText.setText(String.valueOf(appItems.size()));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onScanProgress(int progress, String path, long scannedSize) {
        // Scan callbacks are moved onto the main thread because each of them touches views.
        runOnUiThread(() -> updateProgress(path, progress, scannedSize));
    }

    @Override
    public void onScanFinished(long totalSize) {
        runOnUiThread(() -> showCleanButton());
    }

    @Override
    public void onJunkFound(String packageName, long size, boolean shouldClean) {
        runOnUiThread(() -> onJunkScanned(size, packageName, shouldClean));
    }

    private void updateProgress(String path, int progress, long scannedSize) {
        pathText.setText(path);
        progressBar.setProgress(progress);
        // Fills the views only when the formatted size splits into exactly a value and a unit.
        String[] sizeText = SizeFormatter.format(scannedSize).split(" ");
        if (sizeText.length == 2) {
            romValueText.setText(sizeText[0]);
            romUnitText.setText(sizeText[1]);
        }
    }

    public final void addOrUpdateApp(String packageName, long size, boolean shouldClean) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // A linear search by package name keeps one entry per package; a repeat result updates
        // that entry instead of adding another.
        for (JunkAppItem item : appItems) {
            if (packageName.equals(item.getPackageName())) {
                item.setSize(size);
                if (item.isShouldClean() != shouldClean) {
                    item.setShouldClean(shouldClean);
                    // The adapter is refreshed only when the flag changes; a change of size alone
                    // updates the item without a refresh.
                    appAdapter.notifyDataSetChanged();
                }
                return;
            }
        }
        ApplicationInfo appInfo;
        try {
            appInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            return;
        }
        JunkAppItem item = new JunkAppItem();
        item.setPackageName(packageName);
        item.setShouldClean(shouldClean);
        item.setSize(size);
        item.setAppName(appInfo.loadLabel(packageManager).toString());
        item.setIcon(appInfo.loadIcon(packageManager));
        // New entries start checked, so they are part of the selection unless the user unchecks
        // them.
        item.setChecked(true);
        appItems.add(item);
        appAdapter.notifyDataSetChanged();
    }

    public final void updateTotalSize(long size) {
        String[] sizeText = SizeFormatter.format(size).split(" ");
        if (sizeText.length == 2) {
            romValueText.setText(sizeText[0]);
            romUnitText.setText(sizeText[1]);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 0, sent by onGrantClick, is handled.
        if (requestCode != 0) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MemoryManager.getInstance().startScan(this, this);
            return;
        }
        // The toast shows when either permission reports no rationale, as after the user chose not
        // to be asked again.
        if (!(this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && this.shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            ToastUtil.show(this.getApplicationContext(), "请去设置页手动开启存储空间权限");
        }
        // Any result without both permissions closes the screen.
        this.finish();
    }
}
