/*
 * Creates a new content page object on each call and hands back its fragment. Nothing from the
 * module config is passed to it.
 */
package kit.module.content.impl;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;

import k.a.e.navigation.BaseFragmentModule;

/**
 * QFQ_KS_CONTENT: the Kuaishou content page.
 */
public class KsContentModule extends BaseFragmentModule {
    @Override
    public Fragment createFragment() {
        return new KsContentPage().getFragment();
    }
}
