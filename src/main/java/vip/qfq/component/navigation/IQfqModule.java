/*
 * Contract for a bottom-navigation tab: it receives its QfqModuleConfig in init, supplies a
 * Fragment, and is told when it is selected and whether the user did it.
 */
package vip.qfq.component.navigation;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * One bottom-navigation tab. ModuleManager calls init, then isValid (false drops the module),
 * then attachFragment for preloading.
 */
public interface IQfqModule {

    QfqModuleConfig getConfig();

    void init(Context context, QfqModuleConfig config);

    boolean isValid();

    boolean isShowing();

    /** Reports the tab event. */
    void statistics(boolean isClick);

    void attachFragment(Context context, boolean hideItFirst);

    Fragment getFragment();

    void onModuleSelected(Context context, boolean show, boolean fromUser);
}
