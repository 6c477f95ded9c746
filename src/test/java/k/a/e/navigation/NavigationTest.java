/*
 * Exercises the bottom-navigation ModuleManager under Robolectric: startSdk() has the test server
 * send an ad config whose turn and template decide which tabs the manager builds, and the provider
 * from manager() supplies fallback raw templates. host() gives each test an activity whose only
 * view is the container that module fragments are added to. ModuleManager is one shared instance,
 * so manager() re-points its provider on every call, and ServerTest resets its fields after each
 * test. The last tests cover WebModule's two ways of showing a URL and VisibleFragment's
 * visibility callbacks.
 */
package k.a.e.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.evtaza.sdk.tool.activity.QfqWebActivity;
import com.evtaza.sdk.tool.model.QfqTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.fragment.VisibleFragment;
import app.common.ui.util.FragmentUtil;
import app.common.ui.util.JsonUtil;
import kit.core.component.util.PrefsUtil;
import testing.ServerTest;
import vip.qfq.component.R;
import vip.qfq.component.navigation.IQfqModule;
import vip.qfq.component.navigation.QfqModuleConfig;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends ServerTest {

    /** The main screen's part that the modules use: the fragment container. */
    public static AppCompatActivity host() {
        // setup() takes the activity through create, start and resume, so it can take fragment
        // transactions right away.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment_container);
        // Replacing the whole content leaves this container as the only view, and its id is the
        // one FragmentUtil.addFragment targets in the visibility test below.
        activity.setContentView(container);
        return activity;
    }

    public static QfqModuleConfig config(String json) {
        // The test JSON uses unquoted keys and single-quoted strings, so these configs depend on
        // JsonUtil parsing leniently; BdContentTest builds its module config through here too.
        return JsonUtil.fromJson(json, QfqModuleConfig.class);
    }

    /** The app's provider: raw templates, no modules of its own. */
    private static ModuleManager manager(int closedRes, int defaultRes) {
        // Every call returns the same instance, so tests that call manager() more than once read
        // the result back through getInstance(), which is that same object.
        ModuleManager manager = ModuleManager.getInstance();
        manager.setProvider(new ModuleManager.ModuleProvider() {
            @Override
            public int getDefaultTemplateRes() {
                return defaultRes;
            }

            @Override
            public int getClosedTemplateRes() {
                return closedRes;
            }

            @Override
            public IQfqModule createModule(String name) {
                // Every name gets null here, so only modules the manager builds itself appear; the
                // first test shows that an entry it cannot build, QFQ_NOPE, is left out.
                return null;
            }
        });
        return manager;
    }

    private static List<String> titles(ModuleManager manager) {
        // Titles are kept in getModules() order, and the tests compare whole lists, so order
        // counts.
        List<String> titles = new ArrayList<>();
        for (IQfqModule module : manager.getModules()) {
            titles.add(module.getConfig().getTitle());
        }
        return titles;
    }

    private void startSdk(String turnAndTemplate) {
        // The caller's fragment is spliced into an object with adTurn 1, one csj platform and no
        // ads; initSdk must return null, or the manager would read no online config.
        server.setAdConfigModel("{adTurn:1,platforms:{csj:'5000001'},adList:[]," + turnAndTemplate + "}");
        assertNull(initSdk(true));
    }

    @Test
    public void anOpenAppBuildsTheOnlineTemplateAndTabsSwitchByHidingFragments() {
        // defaultIndex 1 names QFQ_BD_CONTENT in this raw list; once QFQ_NOPE is dropped that
        // entry sits at position 0, which is why the selected index checked below is 0.
        startSdk("turn:1,template:{bottomNavigationList:{defaultIndex:1,list:[{name:'QFQ_NOPE',title:'?'},"
                + "{name:'QFQ_BD_CONTENT',title:'资讯',supportPreloading:1},"
                + "{name:'QFQ_KS_CONTENT',title:'视频',supportPreloading:1}]}}");
        // The closed template is 0 and the default is the raw resource, but with turn 1 and an
        // online template the online one is used, as the titles show.
        ModuleManager manager = manager(0, vip.qufenqian.cleaner.R.raw.qfq_default_template);
        AppCompatActivity activity = host();
        manager.initModules(activity);

        assertEquals(Arrays.asList("资讯", "视频"), titles(manager));
        assertEquals(0, manager.getSelectedIndex()); // the unknown entry is skipped
        // kept for a start whose online template does not come
        assertTrue(PrefsUtil.getString(activity, "QFQ_TEMPLATE").contains("QFQ_BD_CONTENT"));
        IQfqModule news = manager.getModules().get(0);
        IQfqModule videos = manager.getModules().get(1);
        // The selected tab's fragment is added and shown, while the preloading second tab is added
        // but kept hidden.
        assertTrue(news.getFragment().isAdded() && !news.getFragment().isHidden());
        assertTrue(videos.getFragment().isAdded() && videos.getFragment().isHidden()); // a hidden preload

        // After news is deselected and videos selected, both fragments are still added and only
        // their hidden state has changed, so tabs switch by hide and show, not by replacement.
        news.onModuleSelected(activity, true, false);
        news.onModuleSelected(activity, false, true);
        videos.onModuleSelected(activity, true, true);
        assertTrue(news.getFragment().isHidden());
        assertFalse(videos.getFragment().isHidden());
    }

    @Test
    public void withoutAnOnlineTemplateTheProvidersTemplatesServe() {
        int raw = vip.qufenqian.cleaner.R.raw.qfq_default_template;
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 50, 50); // the cleaner tab reads it
        startSdk("turn:0");
        manager(raw, 0).initModules(host()); // a closed app: the closed template
        assertEquals(Arrays.asList("首页", "资讯"), titles(ModuleManager.getInstance()));
        manager(0, raw).initModules(host()); // none: the default one
        assertEquals(Arrays.asList("首页", "资讯"), titles(ModuleManager.getInstance()));
        // With both resource ids 0 there is no template at all, and the manager ends with an empty
        // module list rather than failing.
        manager(0, 0).initModules(host());
        assertTrue(ModuleManager.getInstance().getModules().isEmpty());

        // A second start in the same test: ServerTest resets singletons only after the test, so
        // this init runs over the state of the first one.
        startSdk("turn:1"); // an open app whose config has no template
        manager(0, raw).initModules(host());
        assertEquals(Arrays.asList("首页", "资讯"), titles(ModuleManager.getInstance()));
    }

    @Test
    public void theDefaultIndexIsV2ElseDefaultIndexWithinTheList() {
        // defaultIndexV2 wins over defaultIndex, and an index outside the list gives 0:
        // {defaultIndex:2} gives 2, adding defaultIndexV2:1 gives 1, and defaultIndexV2:3 with
        // three entries gives 0.
        ModuleManager manager = ModuleManager.getInstance();
        // Carries the closing brace of the object, so each call supplies only the opening brace
        // and the index keys.
        String list = "list:[{},{},{}]}";
        assertEquals(2, manager.resolveDefaultIndex(template("{defaultIndex:2," + list)));
        assertEquals(1, manager.resolveDefaultIndex(template("{defaultIndex:2,defaultIndexV2:1," + list)));
        assertEquals(0, manager.resolveDefaultIndex(template("{defaultIndexV2:3," + list)));
    }

    private static QfqTemplate.BottomNavigationList template(String json) {
        return JsonUtil.fromJson(json, QfqTemplate.BottomNavigationList.class);
    }

    @Test
    public void theWebModuleShowsItsUrlOrOpensIt() {
        AppCompatActivity activity = host();
        WebModule tab = new WebModule();
        tab.init(activity, config("{name:'QFQ_WEB',url:'http://127.0.0.1/tab'}"));
        // The config names no supportPreloading, yet a web tab is expected to report it on.
        assertTrue(tab.isValid() && tab.getConfig().isSupportPreloading());
        tab.onModuleSelected(activity, true, true);
        // Selecting the tab embeds a WebView in the module's fragment, and Robolectric's shadow
        // records the URL it was last asked to load.
        WebView web = tab.getFragment().requireView().findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/tab", shadowOf(web).getLastLoadedUrl());

        WebModule page = new WebModule();
        // action 1 makes selection start QfqWebActivity with the url and the ext title as extras
        // instead of showing a fragment.
        page.init(activity, config("{name:'QFQ_WEB',action:1,url:'http://127.0.0.1/page',ext:{title:'活动'}}"));
        page.onModuleSelected(activity, true, true);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(QfqWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", opened.getStringExtra("url"));
        assertEquals("活动", opened.getStringExtra("title"));
    }

    public static class Probe extends VisibleFragment {
        /**
         * Each visibility callback is appended in call order; super runs first so
         * VisibleFragment's own handling still happens.
         */
        final List<Boolean> seen = new ArrayList<>();

        @Override
        public void onFragmentVisible(boolean visible) {
            super.onFragmentVisible(visible);
            seen.add(visible);
        }
    }

    @Test
    public void aVisibleFragmentReportsVisibilityChanges() {
        AppCompatActivity activity = host();
        Probe probe = new Probe();
        FragmentUtil.addFragment(activity, R.id.fragment_container, probe, "probe");
        FragmentUtil.hideFragment(activity, "probe");
        FragmentUtil.showFragment(activity, "probe");
        probe.setUserVisibleHint(false);
        probe.setUserVisibleHint(true);
        // Add gives true, hide false, show true, then the user-visible hint false and true give
        // the last two entries: five calls, five changes.
        assertEquals(Arrays.asList(true, false, true, false, true), probe.seen);
    }
}
