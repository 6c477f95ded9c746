/*
 * Plain stand-in for the content page of the Kuaishou ad SDK (com.kwad.sdk).
 * It is NOT that SDK: written from this project's callers only. Its fragment is a plain
 * placeholder page: no network, no video.
 */
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class KsContentPage {

    public Fragment getFragment() {
        return new PlaceholderFragment();
    }

    /** A TextView saying what it stands in for. */
    public static class PlaceholderFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView label = new TextView(inflater.getContext());
            label.setText("快手内容");
            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.DKGRAY);
            label.setBackgroundColor(Color.WHITE);
            return label;
        }
    }
}
