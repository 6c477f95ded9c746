/*
 * Holds back the bottom tabs until the splash flow ends, and needs subclasses to give a layout
 * with R.id.bottom_navigation. A fresh start registers a splash listener and starts the splash
 * with the intent's "code" extra. A restored start removes leftover fragments and builds the tabs
 * at once. onSplashFinished makes one weighted tab per module and selects the default, then checks
 * for updates once QfqManager reports a good init. select moves the current page between modules
 * and recolours every tab.
 */
package vip.qfq.component;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import ad.util.ImageLoader;
import app.core.component.splash.SplashListener;
import k.a.e.navigation.ModuleManager;
import k.a.e.update.UpdateManager;
import lib.common.core.service.QfqHomeManager;
import vip.qfq.component.navigation.IQfqModule;
import vip.qfq.component.navigation.QfqModuleConfig;
import vip.qfq.component.sdk.QfqManager;
import vip.qfq.component.splash.QfqSplashManager;

/**
 * The app's main screen: starts the splash, and when it ends builds one bottom tab per module and
 * selects the default one.
 */
public abstract class QfqBaseMainActivity extends AppCompatActivity {

    public List<IQfqModule> modules;
    public LinearLayout tabBar;
    /**
     * -1 until the first page tab is selected, so the first select has nothing to deselect.
     */
    public int currentIndex = -1;
    /**
     * Keeps onSplashFinished from running twice.
     */
    public boolean splashFinished;
    public boolean autoRefresh = true;

    public final SplashListener splashListener = new SplashListener() {
        @Override
        public void onFinish(int type) {
            onSplashFinished();
        }

        @Override
        public void onAdShow(String adCode) {
        }
    };

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        tabBar = findViewById(R.id.bottom_navigation);
        // Only a fresh launch shows the splash. Recreation goes straight to the tabs.
        if (savedInstanceState == null) {
            QfqSplashManager.getInstance().addListener(splashListener);
            QfqSplashManager.startSplashWithCode(this, getIntent().getStringExtra("code"));
        } else {
            // Restored tab fragments would stay as orphans: the modules add their own again.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                transaction.remove(fragment);
            }
            // commitNow removes the fragments at once, before initModules adds new ones.
            transaction.commitNow();
            onSplashFinished();
        }
    }

    private void onSplashFinished() {
        // A splash that ends once the activity is finishing or destroyed builds nothing.
        if (splashFinished || isFinishing() || isDestroyed()) {
            return;
        }
        splashFinished = true;
        ModuleManager.getInstance().initModules(this);
        modules = ModuleManager.getInstance().getModules();
        // The bar is cleared so its children line up with modules by index, which select relies
        // on.
        tabBar.removeAllViews();
        for (int i = 0; i < modules.size(); i++) {
            final int index = i;
            QfqModuleConfig config = modules.get(i).getConfig();
            LinearLayout tab = new LinearLayout(this);
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setClipChildren(false);
            tab.setGravity(Gravity.CENTER);
            // An image view is added only when an image is set. select tells the two layouts apart
            // by child count: 2 with an image, 1 without.
            if (!TextUtils.isEmpty(config.getNormalImg())
                    || !TextUtils.isEmpty(config.getSelectedImg())) {
                float density = getResources().getDisplayMetrics().density;
                // Protruding tabs get a 64dp image and others 24dp. At density 3 that is 192 px or
                // 72 px.
                int size = (int) (density * (config.isProtruding() ? 64 : 24));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                if (config.isProtruding()) {
                    // A protruding tab's image rises 40dp above the bar, its title under it.
                    params.topMargin = (int) (density * -40);
                    tab.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                }
                tab.addView(new ImageView(this), params);
            }
            TextView title = new TextView(this);
            title.setGravity(Gravity.CENTER);
            title.setText(config.getTitle());
            tab.addView(title);
            tab.setOnClickListener(v -> select(index, true));
            // Width 0 with weight 1 splits the bar equally among the tabs.
            tabBar.addView(tab,
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // A single module hides the bar. An empty list hides it and selects nothing.
        tabBar.setVisibility(modules.size() > 1 ? View.VISIBLE : View.GONE);
        if (!modules.isEmpty()) {
            select(ModuleManager.getInstance().getSelectedIndex(), false);
        }
        // Posted, as a failed start finishes the splash inside QfqManager's loop over callbacks.
        tabBar.post(() -> QfqManager.getInstance().addInitCallback(ok -> {
            if (ok && !isFinishing()) {
                UpdateManager.getChecker().checkUpdate(this, false);
            }
        }));
    }

    private void select(int index, boolean fromUser) {
        IQfqModule module = modules.get(index);
        // Statistics are reported on every tap, even a repeated tap on the current tab.
        module.statistics(fromUser);
        // A non-zero action marks a tab that is only notified. It never becomes the current page,
        // so currentIndex, the colours and onPageSelected stay unchanged.
        if (module.getConfig().getAction() != 0) {
            module.onModuleSelected(this, true, fromUser);
            return;
        }
        if (index == currentIndex) {
            return;
        }
        // The old page is deselected before the new one is selected.
        if (currentIndex >= 0) {
            modules.get(currentIndex).onModuleSelected(this, false, fromUser);
        }
        module.onModuleSelected(this, true, fromUser);
        currentIndex = index;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabBar.getChildAt(i);
            QfqModuleConfig config = modules.get(i).getConfig();
            // Images are loaded for every tab on each change, so each tab shows its selected or
            // its normal image.
            if (tab.getChildCount() > 1) {
                ImageLoader.load(this, (ImageView) tab.getChildAt(0),
                        i == index ? config.getSelectedImg() : config.getNormalImg());
            }
            ((TextView) tab.getChildAt(tab.getChildCount() - 1)).setTextColor(i == index
                    ? getResources().getColor(R.color.main_theme_color) : Color.GRAY);
        }
        onPageSelected(index);
    }

    /**
     * Called once a tab has become the current page, the default one included.
     */
    public void onPageSelected(int position) {
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh runs on every resume, not only the first, while autoRefresh is on and the
        // init succeeded.
        if (autoRefresh && QfqManager.getInstance().isInitSucceeded()) {
            QfqHomeManager.getInstance().refreshHomeData(null, 0);
        }
    }
}
