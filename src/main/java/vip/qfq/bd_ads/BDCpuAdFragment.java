/*
 * Shows a row of content tabs above a swipeable pager, where TabAdapter builds each page from one
 * TabItem and the app id passed in through the fragment arguments. newInstance stores the id,
 * onCreate registers it with the ad SDK, and onCreateView builds the tabs and the pager. It also
 * links the tabs and pager in both directions and asks neighbouring pages to load ads as the user
 * moves. The remaining overrides forward lifecycle events to the analytics helper.
 */
package vip.qfq.bd_ads;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import lib.core.bdads.TabAdapter;
import lib.core.bdads.TabItem;

public class BDCpuAdFragment extends Fragment {

    /**
     * Read from the arguments in onCreate and handed to TabAdapter in onCreateView, which runs
     * later. It stays null when the fragment was created without arguments.
     */
    public String appId;

    /**
     * Filled by an instance initializer in an anonymous subclass. List order is the order of both
     * the tabs and the pager pages, so a TabItem's index is also its page position.
     */
    public final List<TabItem> tabs = new ArrayList<TabItem>() {
        {
            add(new TabItem("推荐", 1022));
            add(new TabItem("娱乐", 1001));
            add(new TabItem("视频", 1057));
            add(new TabItem("热议", 1081));
            add(new TabItem("健康", 1043));
            add(new TabItem("军事", 1012));
            add(new TabItem("生活", 1035));
        }
    };
    /**
     * Created fresh in each onCreateView. The page listeners below read it through this field
     * rather than a local.
     */
    public TabAdapter adapter;

    /**
     * Looks up the platform's status bar height dimension by name in the system resources and
     * returns it in pixels. If the name were not found, the id would be 0 and
     * getDimensionPixelSize would throw Resources.NotFoundException.
     */
    public final int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public BDCpuAdFragment() {
        super();
    }

    /**
     * The app id travels in the arguments Bundle rather than a field, so onCreate can read it
     * again when the system recreates the fragment from its saved arguments.
     */
    public static BDCpuAdFragment newInstance(String appId) {

        Bundle args = new Bundle();

        BDCpuAdFragment fragment = new BDCpuAdFragment();
        args.putString("appId", appId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        appId = args.getString("appId");
        // A null or empty id skips SDK registration, but appId keeps that value and is still
        // passed to the adapter.
        if(TextUtils.isEmpty(appId)) {
            return;
        }
        AdView.setAppSid(getContext(), appId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bd_cpu_ad_content, container, false);
        // Top padding equal to the status bar height keeps the tab row clear of the status bar.
        rootView.setPadding(0, getStatusBarHeight(), 0, 0);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        for(int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i).title));
        }
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // A limit equal to the page count keeps every page alive once it has been created, so
        // pages that have loaded ads are not destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(tabs.size());
        adapter = new TabAdapter(getChildFragmentManager(), appId, tabs);
        viewPager.setAdapter(adapter);
        // This listener and the tab listener on the next line keep the tab selection and the pager
        // position in step in both directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This is true only when the pager rests exactly on the first page. onPageSelected
                // does not fire for that initial page, so this branch loads the second page's ad
                // instead. With the seven tabs above, getCount() is 7 and page 1 loads.
                if (position == 0 && positionOffset == 0 && positionOffsetPixels == 0) {
                    if (adapter.getCount() > 2) {
                        adapter.getItem(1).loadAd();
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // prevIndex is the page before the selected one, clamped at 0. nextIndex is the
                // page after it, clamped at the last page. With 7 tabs, selecting 3 loads 2 and 4,
                // and selecting 0 loads 0 and 1.
                int prevIndex = Math.max(0, position - 1);
                int nextIndex = Math.min(adapter.getCount() - 1, position + 1);
                adapter.getItem(prevIndex).loadAd();
                adapter.getItem(nextIndex).loadAd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        return rootView;
    }

    /**
     * Each of these analytics overrides calls super first and then reports the same event to
     * SensorsDataAutoTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
