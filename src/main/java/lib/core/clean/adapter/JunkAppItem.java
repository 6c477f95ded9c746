/*
 * Holds one app's row in the junk list as a mutable bean with no logic of its own. Every field
 * keeps its Java default (null, 0 or false) until its setter runs. shouldClean and checked are
 * separate flags, so an app that is suggested for cleaning stays unchecked until checked is set on
 * its own.
 */
package lib.core.clean.adapter;

import android.graphics.drawable.Drawable;

/**
 * One app in the junk list: its junk size, whether cleaning it is suggested and whether the user
 * has it checked.
 */
public class JunkAppItem {
    private String packageName;
    private String appName;
    private Drawable icon;
    /**
     * Junk size in bytes; it is 0 after the no-argument constructor.
     */
    private long size;
    private boolean shouldClean;
    private boolean checked;

    public JunkAppItem() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isShouldClean() {
        return shouldClean;
    }

    public void setShouldClean(boolean shouldClean) {
        this.shouldClean = shouldClean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
