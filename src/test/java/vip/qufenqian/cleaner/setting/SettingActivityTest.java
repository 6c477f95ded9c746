/*
 * Robolectric tests of SettingActivity: its items start QfqWebActivity with a url under
 * UrlConfig.baseUrl and the item's text as title, the back button and the title both finish it,
 * and seven quick taps on the version item open a debug dialog. That dialog's positive button sets
 * IGNORE_AD_RULE, the pref CleanerFragmentV2Test shows lifting the home page's twelve-hour rule.
 */
package vip.qufenqian.cleaner.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evtaza.sdk.tool.activity.QfqWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import kit.core.component.util.PrefsUtil;
import sdk.kit.core.base.util.UrlConfig;
import testing.ServerTest;
import vip.qufenqian.cleaner.R;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    private final SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

    @Test
    public void itemsOpenFeedbackPrivacyAndAgreementPagesAndBackOrTitleClose() throws Exception {
        assertEquals("V2.0.5", ((TextView) settings.findViewById(R.id.tv_version)).getText().toString());
        int[] items = {R.id.item_feedback, R.id.item_privacy, R.id.item_agreement};
        // paths[i] belongs to items[i]; both arrays must keep the same order and length.
        String[] paths = {"feedback", "protocol/privacy", "protocol/agreement"};
        for (int i = 0; i < items.length; i++) {
            TextView item = settings.findViewById(items[i]);
            item.performClick();
            Intent page = shadowOf(settings).getNextStartedActivity();
            assertEquals(QfqWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(UrlConfig.baseUrl + paths[i], page.getStringExtra("url"));
            assertEquals(item.getText().toString(), page.getStringExtra("title"));
            // the server serves the page
            HttpURLConnection connection = (HttpURLConnection) new URL(page.getStringExtra("url")).openConnection();
            // The url is fetched over HTTP, so each path has to be served with 200; disconnect
            // frees the connection before the next item.
            assertEquals(200, connection.getResponseCode());
            connection.disconnect();
        }

        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
        // A second activity is built for the title check because the first is already finishing
        // after the back tap.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        again.findViewById(R.id.tv_title).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void sevenQuickTapsOnTheVersionOpenTheHiddenPage() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            settings.findViewById(R.id.item_version).performClick();
        }
        // Six taps are one short of seven, so no dialog yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // a slow tap starts counting again
        Thread.sleep(801);
        for (int i = 0; i < 6; i++) {
            settings.findViewById(R.id.item_version).performClick();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settings.findViewById(R.id.item_version).performClick();
        AlertDialog hidden = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(hidden.isShowing());
        assertEquals("调试信息", shadowOf(hidden).getTitle().toString());

        // its switch lifts the home page's ad rule
        hidden.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button tap posted to the main looper before the pref is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsUtil.getBoolean(settings, "IGNORE_AD_RULE", false));
    }
}
