package k.a.e.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import app.common.ui.dialog.UpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.ServerTest;
import vip.qfq.component.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends ServerTest {

    @Test
    public void aNewerApkOpensTheDialogAndNoneGivesAToastWhenAsked() {
        assertNull(initSdk(true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        server.setUpdate("http://127.0.0.1/cleaner.apk", 0);
        UpdateManager.getChecker().checkUpdate(activity, false);
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog);
        dialog.findViewById(R.id.btn_later).performClick();
        assertFalse(dialog.isShowing());

        server.setUpdate("", 0);
        UpdateManager.getChecker().checkUpdate(activity, true);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前已是最新版本2.0.5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anIgnoredUpdateShowsNothing() {
        assertNull(initSdk(true));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        server.setUpdate("http://127.0.0.1/cleaner.apk", 1);
        UpdateManager.getChecker().checkUpdate(activity, true);
        long answered = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > answered);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
