/*
 * Checks BdContentModule: configured with an app id in ext and selected into NavigationTest's
 * host, its BDCpuAdFragment shows a tab bar of channels, and each tab's page loads a CpuAdView
 * whose first child's text names its channel. The main looper is run on by 100 ms after selection
 * and again after a tab change, because pages load only then.
 */
package vip.qfq.bd_ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.CpuAdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import k.a.e.navigation.NavigationTest;
import kit.module.content.impl.BdContentModule;
import testing.ServerTest;

@RunWith(RobolectricTestRunner.class)
public class BdContentTest extends ServerTest {

    /** The channel label of the page's Baidu content view, or null before it loads. */
    private static String content(Fragment page) {
        View view = page.getView();
        // Null while the page has no view yet or its view is still empty, i.e. before its content
        // has loaded.
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return null;
        }
        // Assumes the page's first child is the CpuAdView and that view's first child is a
        // TextView carrying the channel label.
        CpuAdView content = (CpuAdView) ((ViewGroup) view).getChildAt(0);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void theBaiduTabsPageAndLoadTheirChannels() {
        AppCompatActivity activity = NavigationTest.host();
        BdContentModule module = new BdContentModule();
        module.init(activity, NavigationTest.config("{name:'QFQ_BD_CONTENT',ext:{appId:'bd-app'}}"));
        module.onModuleSelected(activity, true, false);
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);

        BDCpuAdFragment fragment = (BDCpuAdFragment) module.getFragment();
        TabLayout tabs = fragment.requireView().findViewById(R.id.tab_layout);
        // Seven channels make seven tabs, and the first page loads as soon as the module is
        // selected.
        assertEquals(7, tabs.getTabCount());
        assertEquals("AD content 1022", content(fragment.adapter.getItem(0)));

        // Page 4's content appears only after its tab is selected and the clock has run on.
        tabs.getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        assertEquals("AD content 1043", content(fragment.adapter.getItem(4)));
    }
}
