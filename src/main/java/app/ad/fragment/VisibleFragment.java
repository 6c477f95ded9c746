package app.ad.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Fragment that turns pause, resume and hidden changes into a single visibility callback,
 * onFragmentVisible.
 */
public class VisibleFragment extends Fragment {
    public static final String TAG = VisibleFragment.class.getName();
    public boolean visible;

    /**
     * 可见性发生变化
     * @param visible 是否可见
     */
    public void onFragmentVisible(boolean visible) {
        String message = "[" + getTag() + "]onFragmentVisible:[visible=" + visible + "]";
        // Keeps the flag in step when this is called directly rather than through dispatchVisible.
        this.visible = visible;
    }

    /**
     * Calls onFragmentVisible only on a real change, so repeated resume or show events are not
     * reported twice.
     */
    public final void dispatchVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            onFragmentVisible(visible);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        String message = "[" + getTag() + "]onAttach";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = "[" + getTag() + "]onCreate";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String message = "[" + getTag() + "]onCreateView";
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        String message = "[" + getTag() + "]onDestroy";
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        String message = "[" + getTag() + "]onDetach";
        super.onDetach();
    }

    @Override
    @SensorsDataInstrumented
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        String message = "[" + getTag() + "]onHiddenChanged:[hidden=" + hidden + "]";
        // Hidden is inverted: a hidden fragment is reported as not visible.
        dispatchVisible(!hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reports not visible; the change check drops it if the fragment was already
        // invisible.
        dispatchVisible(false);
        String message = "[" + getTag() + "]onPause";
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Resume reports visible even if the fragment is currently hidden.
        dispatchVisible(true);
        String message = "[" + getTag() + "]onResume";
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        String message = "[" + getTag() + "]onStop";
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        String message = "[" + getTag() + "]setUserVisibleHint:[isVisibleToUser=" + isVisibleToUser + "]";
        dispatchVisible(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
