/*
 * Drives UpdateManager's checker against the update answer that server.setUpdate configures: the
 * APK bytes on offer (null for none) and a flag, where 1 marks the update as ignored. The checker
 * answers on a worker thread, so every test starts the SDK first and then waits with await or
 * awaitAnswered before looking at dialogs, toasts or files. The boolean given to checkUpdate
 * decides whether an up-to-date result is reported with a toast. Downloading is observed through
 * local broadcasts and the file written to the app's files folder.
 */
package k.a.e.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evtaza.sdk.tool.model.deliver.QfqDownloadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.ui.dialog.UpdateDialog;
import sdk.support.core.main.js.JsBridgeHandler;
import testing.ServerTest;
import vip.qfq.component.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends ServerTest {

    @Test
    public void aNewerApkOpensTheDialogAndNoneGivesAToastWhenAsked() {
        assertNull(initSdk(true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Bytes on offer and flag 0: the update is not ignored, so even a check with false shows
        // the dialog.
        server.setUpdate(new byte[]{1, 2, 3}, 0);
        UpdateManager.getChecker().checkUpdate(activity, false);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        dialog.findViewById(R.id.btn_later).performClick();
        // The later button only dismisses the dialog.
        assertFalse(dialog.isShowing());

        server.setUpdate(null, 0);
        // With nothing on offer, true makes the checker report it with a toast that names the
        // version.
        UpdateManager.getChecker().checkUpdate(activity, true);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本2.0.5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatingSavesTheOfferedApkInTheAppsStorage() throws Exception {
        assertNull(initSdk(true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> states = new ArrayList<>();
        // The receiver is registered before the check, so the broadcast for the started state is
        // not missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast carries a QfqDownloadModel extra, and only its status is kept, in
                // arrival order.
                states.add(((QfqDownloadModel) intent.getParcelableExtra("download_apk_info")).status);
            }
        }, new IntentFilter(JsBridgeHandler.ACTION_DOWNLOAD));

        server.setUpdate(new byte[]{1, 2, 3}, 0);
        UpdateManager.getChecker().checkUpdate(activity, false);
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        // Exactly two broadcasts are expected: started, then finished.
        await(() -> states.size() == 2);
        assertEquals(List.of(QfqDownloadModel.STATUS_STARTED, QfqDownloadModel.STATUS_FINISHED), states);
        // The finished download lies under getFilesDir() as update.apk and holds exactly the bytes
        // the server offered.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(app.getFilesDir(), "update.apk").toPath()));
    }

    @Test
    public void anIgnoredUpdateShowsNothing() {
        assertNull(initSdk(true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Flag 1 marks the offered update as ignored, so even with true no dialog and no toast
        // appear.
        server.setUpdate(new byte[]{1, 2, 3}, 1);
        UpdateManager.getChecker().checkUpdate(activity, true);
        // Nothing visible ever appears to wait for, so this waits until the appupdate request is
        // answered and handled, then asserts that nothing showed.
        awaitAnswered("appupdate");
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
