/*
 * The add calls put a fragment into a container under a tag, shown or hidden; show and hide find a
 * fragment by that tag and toggle it. Each change is its own transaction, committed at once with
 * state loss allowed, so it takes effect before the call returns, even after the activity has
 * saved its state. Tags tie the calls together: showFragment only finds a fragment added under the
 * same tag.
 */
package app.common.ui.util;

import android.content.Context;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Tab fragments in a container, committed at once. Every call needs a FragmentActivity and does
 * nothing otherwise.
 */
public class FragmentUtil {

    /** Adds the fragment under the tag, shown; nothing if it is already added. */
    public static void addFragment(Context context, @IdRes int containerId, Fragment fragment, String tag) {
        add(context, containerId, fragment, tag, false);
    }

    /** Adds the fragment under the tag, hidden (a preload); the container's other fragments stay. */
    public static void replaceFragment(Context context, @IdRes int containerId, Fragment fragment, String tag) {
        add(context, containerId, fragment, tag, true);
    }

    public static void showFragment(Context context, String tag) {
        setHidden(context, tag, false);
    }

    public static void hideFragment(Context context, String tag) {
        setHidden(context, tag, true);
    }

    private static void add(Context context, int containerId, Fragment fragment, String tag, boolean hidden) {
        FragmentManager fm = manager(context);
        // An already-added fragment is left as is, so a second add of the same instance neither
        // duplicates it nor changes whether it is hidden.
        if (fm == null || fragment == null || fragment.isAdded()) {
            return;
        }
        FragmentTransaction t = fm.beginTransaction().add(containerId, fragment, tag);
        if (hidden) {
            // Hidden in the same transaction as the add, so the fragment never shows first.
            t.hide(fragment);
        }
        // Runs synchronously and adds nothing to the back stack, so Back does not undo it, and
        // findFragmentByTag sees the fragment as soon as this returns.
        t.commitNowAllowingStateLoss();
    }

    private static void setHidden(Context context, String tag, boolean hidden) {
        FragmentManager fm = manager(context);
        Fragment fragment = fm == null ? null : fm.findFragmentByTag(tag);
        // No fragment under the tag, or no FragmentActivity, means no change and no error.
        if (fragment == null) {
            return;
        }
        FragmentTransaction t = fm.beginTransaction();
        if (hidden) {
            t.hide(fragment);
        } else {
            t.show(fragment);
        }
        t.commitNowAllowingStateLoss();
    }

    private static FragmentManager manager(Context context) {
        return context instanceof FragmentActivity ? ((FragmentActivity) context).getSupportFragmentManager() : null;
    }
}
