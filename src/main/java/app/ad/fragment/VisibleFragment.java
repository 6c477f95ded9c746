/*
 * A Fragment base that merges three signals into one visible flag: hide and show changes, resume
 * and pause, and the user-visible hint. It calls onFragmentVisible only when that flag actually
 * flips. dispatchVisible is the single gate and sets the flag before notifying, so an override
 * sees the new state. The instrumented overrides also report each event to the analytics
 * auto-track helper after dispatching. The remaining lifecycle overrides only call super.
 */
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

public class VisibleFragment extends Fragment {
    public static final String TAG = VisibleFragment.class.getName();
    /**
     * Last dispatched state. It starts false, so the first resume produces a callback.
     */
    public boolean visible;

    /**
     * 可见性发生变化
     * @param visible 是否可见
     */
    public void onFragmentVisible(boolean visible) {
        // dispatchVisible has already set the flag, so an override that skips super still sees the
        // correct value.
        this.visible = visible;
    }

    public final void dispatchVisible(boolean visible) {
        // Repeated signals are deduplicated. For example, onResume followed by
        // setUserVisibleHint(true) gives only one onFragmentVisible(true).
        if (this.visible != visible) {
            this.visible = visible;
            onFragmentVisible(visible);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Final so subclasses cannot bypass dispatch. The flag is inverted, so hidden=true dispatches
     * false.
     */
    @Override
    @SensorsDataInstrumented
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchVisible(!hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always reports invisible. If the flag is already false, the call is dropped.
        dispatchVisible(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Resume reports visible whatever the hidden state or user-visible hint is.
        dispatchVisible(true);
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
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
