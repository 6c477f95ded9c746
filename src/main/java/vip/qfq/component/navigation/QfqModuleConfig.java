/*
 * Plain data holder filled from JSON. Only supportPreloading can change after parsing, and ext is
 * created lazily so callers always get a writable map.
 */
package vip.qfq.component.navigation;

import java.util.HashMap;
import java.util.Map;

/**
 * One entry of the template's bottom-navigation list (Gson; the JSON keys are the field names).
 */
public class QfqModuleConfig {

    /** QFQ_MINE, QFQ_WEB, QFQ_CLEANER, QFQ_BD_CONTENT or QFQ_KS_CONTENT. */
    private String name;
    private String title;
    private String normalImg;
    private String selectedImg;
    private boolean protruding;
    private boolean darkTheme;
    private String statistics;
    /** 0: the tab swaps fragments; 1: it opens the url as its own page. */
    private int action;
    private String url;
    private Map<String, Object> ext;
    /** -1: unset, 0: off, 1: on. */
    private int supportPreloading = -1;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public String getSelectedImg() {
        return selectedImg;
    }

    public boolean isProtruding() {
        return protruding;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public String getStatistics() {
        return statistics;
    }

    public int getAction() {
        return action;
    }

    public String getUrl() {
        return url;
    }

    /** Never null: an empty map is created on first use. */
    public Map<String, Object> getExt() {
        // A config whose JSON had no ext gets an empty map here. The same map is returned on later
        // calls, so entries put into it stay with this config.
        if (ext == null) {
            ext = new HashMap<>();
        }
        return ext;
    }

    public int getSupportPreloading() {
        return supportPreloading;
    }

    public void setSupportPreloading(int supportPreloading) {
        this.supportPreloading = supportPreloading;
    }

    /**
     * Only 1 counts as on: both -1 (unset) and 0 give false. Callers that must tell unset from off
     * read getSupportPreloading instead.
     */
    public boolean isSupportPreloading() {
        return supportPreloading == 1;
    }
}
