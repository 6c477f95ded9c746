/*
 * Holds the delay that a pop's ad container carries as its view tag.
 */
package com.evtaza.sdk.tool.activity.pop;

/**
 * Set as the tag of a pop window's ad container: the express feed ad goes in after delay seconds.
 */
public class PopConfig {
    /**
     * QfqPackPopBaseActivity always sets this to 1.
     */
    public int delay;
}
