/*
 * Returns a new cleaner fragment on every createFragment call, with no arguments or configuration
 * passed in.
 */
package kit.module.content.impl;

import androidx.fragment.app.Fragment;

import k.a.e.navigation.BaseFragmentModule;
import vip.qufenqian.cleaner.main.CleanerFragmentV2;

/**
 * QFQ_CLEANER: the cleaner's home page.
 */
public class CleanerModule extends BaseFragmentModule {
    @Override
    public Fragment createFragment() {
        return new CleanerFragmentV2();
    }
}
