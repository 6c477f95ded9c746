/*
 * Puts a bottom-navigation module's page into the fragment_container view as a fragment. init
 * gives each instance a random UUID tag, and getFragment builds the fragment once through the
 * subclass's createFragment and caches it. onModuleSelected then shows or hides the fragment by
 * that tag, but only when the selection state flips and the config action is 0.
 */
package k.a.e.navigation;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evtaza.sdk.tool.inner.QfqInnerEventUtil;

import java.util.UUID;

import app.common.ui.util.FragmentUtil;
import vip.qfq.component.R;
import vip.qfq.component.navigation.QfqModuleConfig;

public abstract class BaseFragmentModule extends BaseNavigationModule {
    /**
     * A fresh random UUID is set on each init, so each module instance gets its own tag in the
     * shared container.
     */
    public String fragmentTag;
    public Fragment fragment;

    @Override
    public void attachFragment(Context context, boolean hideItFirst) {
        if (hideItFirst) {
            FragmentUtil.replaceFragment(context, R.id.fragment_container, getFragment(), fragmentTag);
        } else {
            FragmentUtil.addFragment(context, R.id.fragment_container, getFragment(), fragmentTag);
        }
    }

    public abstract Fragment createFragment();

    @Override
    public Fragment getFragment() {
        // A null result from createFragment is not cached, so it is built again on the next call.
        if (fragment == null) {
            fragment = createFragment();
        }

        return fragment;
    }

    @Override
    public void init(Context context, QfqModuleConfig config) {
        super.init(context, config);
        fragmentTag = UUID.randomUUID().toString();
    }

    @Override
    public boolean isValid() {
        // This is false when createFragment returns null, for example for a web module with no
        // URL, and the manager then drops the module.
        return getFragment() != null;
    }

    @Override
    public void onModuleSelected(Context context, boolean show, boolean fromUser) {
        // A repeated call with the same state is ignored, so the fragment is not added or shown
        // twice.
        if (show == isShowing()) {
            return;
        }

        showing = show;
        if (config.getAction() == 0) {
            switchFragment(context, show);
            if (context instanceof Activity) {
                QfqInnerEventUtil.updateStatusBarState((Activity) context, true, null, config.isDarkTheme());
            }
        }
    }

    public final void switchFragment(Context context, boolean toShow) {
        Fragment fragment = getFragment();
        if (fragment == null) {
            return;
        }

        if (toShow) {
            if (!fragment.isAdded()) {
                attachFragment(context, false);
            } else {
                FragmentUtil.showFragment(context, fragmentTag);
            }
        } else {
            FragmentUtil.hideFragment(context, fragmentTag);
        }
    }
}
