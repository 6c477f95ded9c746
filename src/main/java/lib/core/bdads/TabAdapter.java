/*
 * Creates every channel page in the constructor, in tab order, so position i maps to tabs.get(i).
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach onResume, which is where
 * each page starts loading.
 */
package lib.core.bdads;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One channel page per tab, created once: getItem hands back the same page each time.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<TabItem> tabs;
    private final List<CpuChannelFragment> pages = new ArrayList<>();

    public TabAdapter(FragmentManager fm, String appId, List<TabItem> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The caller's list is kept as given, and pages are built only here. So the list must not
        // change after construction, or getCount and pages disagree.
        this.tabs = tabs;
        for (TabItem tab : tabs) {
            pages.add(CpuChannelFragment.newInstance(appId, tab.channelId));
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CpuChannelFragment getItem(int position) {
        return pages.get(position);
    }
}
