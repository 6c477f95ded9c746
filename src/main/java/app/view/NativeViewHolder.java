/*
 * Chainable helper for filling an ad layout. selectView looks up a view under the root and keeps
 * it as the current view. Each setter acts on that view only when it has the right type, and
 * silently does nothing otherwise. Calls therefore go select first, then set.
 */
package app.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import ad.util.ImageLoader;

/**
 * Fills a self-rendered ad template: select a view by id, then set it.
 */
public class NativeViewHolder {

    private final View root;
    private View current;

    public NativeViewHolder(View root) {
        this.root = root;
    }

    public NativeViewHolder selectView(int id) {
        // findViewById gives null for an id not in the layout; every setter then does nothing
        // until another select.
        current = root.findViewById(id);
        return this;
    }

    public NativeViewHolder setText(CharSequence text) {
        if (current instanceof TextView) {
            ((TextView) current).setText(text);
        }
        return this;
    }

    /**
     * The cache flags are accepted for the callers' sake; ImageLoader keeps a memory cache only.
     */
    public NativeViewHolder loadImage(String url, boolean memCache, boolean fileCache) {
        if (current instanceof ImageView) {
            ImageLoader.load(current.getContext(), (ImageView) current, url);
        }
        return this;
    }

    /**
     * Only changes visibility; content should be set before the view is shown.
     */
    public NativeViewHolder showPoster() {
        if (current != null) {
            current.setVisibility(View.VISIBLE);
        }
        return this;
    }
}
