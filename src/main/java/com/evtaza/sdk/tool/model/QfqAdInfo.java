/*
 * Plain model of one adList entry, read only through getters; it has no setters.
 */
package com.evtaza.sdk.tool.model;

/**
 * One entry of the ad config's adList: where one ad code loads from on one channel.
 */
public class QfqAdInfo {

    /**
     * AdConfigModel.getAdInfoList compares this with equals to select the entry.
     */
    private String adCode;
    private String channel;
    /**
     * AdInfoFactory reports this as the event's adId, and getChannel as the event's default
     * platform.
     */
    private String adId;
    private int renderType;
    private String desc;
    private String adModule;
    private String adModuleName;
    private int priority;

    public String getAdCode() {
        return adCode;
    }

    /**
     * "csj" or "gdt".
     */
    public String getChannel() {
        return channel;
    }

    /**
     * The platform's code id.
     */
    public String getAdId() {
        return adId;
    }

    /**
     * 0 self-rendered, 1 express (template).
     */
    public int getRenderType() {
        return renderType;
    }

    public String getDesc() {
        return desc;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public int getPriority() {
        return priority;
    }
}
