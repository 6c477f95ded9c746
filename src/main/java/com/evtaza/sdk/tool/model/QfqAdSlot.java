/*
 * Carries the parameters of one ad request. The nested Builder assembles them and the loading code
 * reads them through getters. errChannel is the only field with a setter, so it is the one value
 * that can change after the slot is built. Any field never passed to the Builder stays null or 0;
 * for example, param 0 adds no extra to onAdShow.
 */
package com.evtaza.sdk.tool.model;

/**
 * What a caller asks one ad load for. Sizes are in px.
 */
public class QfqAdSlot {

    private String adCode;
    private int adWidth;
    private int adHeight;
    private String userId;
    private String actionId;
    private String taskId;
    private int interactionType;
    private int param;
    private String errChannel;

    public String getAdCode() {
        return adCode;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public String getUserId() {
        return userId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Interstitial shape: 1 square, 2 taller (2:3), 3 wider (3:2).
     */
    public int getInteractionType() {
        return interactionType;
    }

    /**
     * 1: the onAdShow event carries the extra "1" ("1,errChannel" for a backup load).
     */
    public int getParam() {
        return param;
    }

    /**
     * The channel that failed before this load; set only for a backup load.
     */
    public String getErrChannel() {
        return errChannel;
    }

    public void setErrChannel(String errChannel) {
        this.errChannel = errChannel;
    }

    public static class Builder {
        /**
         * Each Builder owns one slot. Every setter writes straight into it and build() returns
         * that same object, so setters called after build(), or a second build(), change and hand
         * out the one shared slot rather than a fresh copy.
         */
        private final QfqAdSlot slot = new QfqAdSlot();

        public Builder adCode(String adCode) {
            slot.adCode = adCode;
            return this;
        }

        /**
         * Width and height are set together; a slot built without this call asks for 0 by 0.
         */
        public Builder adViewAcceptedSize(int width, int height) {
            slot.adWidth = width;
            slot.adHeight = height;
            return this;
        }

        public Builder userId(String userId) {
            slot.userId = userId;
            return this;
        }

        public Builder actionId(String actionId) {
            slot.actionId = actionId;
            return this;
        }

        public Builder taskId(String taskId) {
            slot.taskId = taskId;
            return this;
        }

        public Builder interactionType(int interactionType) {
            slot.interactionType = interactionType;
            return this;
        }

        public Builder param(int param) {
            slot.param = param;
            return this;
        }

        public QfqAdSlot build() {
            return slot;
        }
    }
}
