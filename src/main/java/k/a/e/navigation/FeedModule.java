/*
 * Module whose page is the factory's feed fragment, built with both the feed and dialog ad gap
 * arguments set to 65.
 */
package k.a.e.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.common.ui.feed.FeedFragmentFactory;

public class FeedModule extends BaseFragmentModule {
    @Override
    public Fragment createFragment() {
        Bundle bundle = new Bundle();
        // 插广告的间距默认
        bundle.putInt("feedAdGapTime", 65);
        bundle.putInt("dialogAdGapTime", 65);
        return FeedFragmentFactory.createFeedFragment(bundle);
    }
}
