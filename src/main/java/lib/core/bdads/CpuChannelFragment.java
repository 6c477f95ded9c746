/*
 * A pager page that holds a bare FrameLayout and adds one content view for its channel, using
 * appId and channelId from the arguments that newInstance sets. loadAd can arrive before the view
 * exists; it then sets loadWanted, and onViewCreated replays it. Destroying the view clears
 * container and loaded, so a recreated view loads again.
 */
package lib.core.bdads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.mobads.CpuAdView;

/**
 * One content channel page: the Baidu content view of its channel, added once, when the page
 * resumes or when loadAd is called.
 */
public class CpuChannelFragment extends Fragment {

    private FrameLayout container;
    /**
     * Set when loadAd arrives too early; onViewCreated consumes it.
     */
    private boolean loadWanted;
    /**
     * Stops a second content view from being added to the same container; it is reset together
     * with the view.
     */
    private boolean loaded;

    public static CpuChannelFragment newInstance(String appId, int channelId) {
        Bundle args = new Bundle();
        args.putString("appId", appId);
        args.putInt("channelId", channelId);
        CpuChannelFragment fragment = new CpuChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        return container;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (loadWanted) {
            loadAd();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume calls loadAd, but loaded turns later resumes into no-ops. With the
        // resume-only-current pager behaviour, this ties loading to the page becoming current.
        loadAd();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the container releases the destroyed view hierarchy, and clearing loaded lets
        // the next view get its content.
        container = null;
        loaded = false;
    }

    /** Shows the channel's content; without a view yet, it is shown once the view exists. */
    public void loadAd() {
        if (container == null || getContext() == null) {
            loadWanted = true;
            return;
        }
        loadWanted = false;
        if (!loaded) {
            loaded = true;
            // requireArguments throws if the fragment was created without newInstance's arguments.
            Bundle args = requireArguments();
            container.addView(new CpuAdView(getContext(), args.getString("appId"), args.getInt("channelId")));
        }
    }
}
