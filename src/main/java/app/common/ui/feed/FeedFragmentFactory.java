/*
 * The factory builds the fragment with its arguments, which carry the two gap times. The
 * fragment's view is a bare FrameLayout that hosts the feed ad. Whenever the fragment becomes
 * visible, by resume or by being shown again, showAds compares the elapsed-realtime clock with the
 * last show times and loads each kind of ad whose gap has passed.
 */
package app.common.ui.feed;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import vip.qfq.component.ad.QfqAdLoaderUtil;

/**
 * The feed page of the QFQ_MINE tab: each time it shows, a feed ad when feedAdGapTime seconds
 * have passed since the last one, and an interaction ad when dialogAdGapTime seconds have.
 */
public class FeedFragmentFactory {

    public static final String FEED_AD_CODE = "mine_feed";
    public static final String INTERACTION_AD_CODE = "mine_interaction";

    public static Fragment createFeedFragment(Bundle args) {
        Fragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class FeedFragment extends Fragment {
        public FrameLayout container;
        /**
         * Elapsed-realtime millis of each kind's last load. 0 means never, so the first showing
         * loads both; the values live on the instance, so a new fragment starts over.
         */
        public long lastFeedAt;
        public long lastInteractionAt;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle state) {
            container = new FrameLayout(inflater.getContext());
            return container;
        }

        @Override
        public void onResume() {
            super.onResume();
            // A hidden tab's resume is skipped, and onHiddenChanged covers it when shown. Both
            // paths can fire for one showing, but the gap check keeps that to one load.
            if (!isHidden()) {
                showAds();
            }
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (!hidden) {
                showAds();
            }
        }

        private void showAds() {
            long now = SystemClock.elapsedRealtime();
            // The gap argument is in seconds, 65 when absent, and is widened to long before the
            // multiply. Example: gap 65, last at 100000 ms, now 160000 ms: 60000 < 65000, so no
            // new ad; at 165000 it loads.
            if (lastFeedAt == 0 || now - lastFeedAt >= requireArguments().getInt("feedAdGapTime", 65) * 1000L) {
                lastFeedAt = now;
                // Old ad views are removed before the new feed ad loads into the same container.
                container.removeAllViews();
                QfqAdLoaderUtil.loadFeedAd(requireActivity(), container, FEED_AD_CODE, null);
            }
            // Has its own gap argument and timer, independent of the feed ad's.
            if (lastInteractionAt == 0 || now - lastInteractionAt >= requireArguments().getInt("dialogAdGapTime", 65) * 1000L) {
                lastInteractionAt = now;
                QfqAdLoaderUtil.showInteractionAd(requireActivity(), 2, INTERACTION_AD_CODE, false);
            }
        }
    }
}
