/*
 * Plain stand-in for the AdSlot of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. It only keeps what the
 * loaders ask for; the stand-in TTAdNative reads the code id to choose fill or no fill.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;
    private final int adCount;
    private final boolean supportDeepLink;
    private final int imageAcceptedWidth;
    private final int imageAcceptedHeight;
    private final float expressViewAcceptedWidth;
    private final float expressViewAcceptedHeight;
    private final String mediaExtra;
    private final int orientation;
    private final String userID;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
        supportDeepLink = b.supportDeepLink;
        imageAcceptedWidth = b.imageAcceptedWidth;
        imageAcceptedHeight = b.imageAcceptedHeight;
        expressViewAcceptedWidth = b.expressViewAcceptedWidth;
        expressViewAcceptedHeight = b.expressViewAcceptedHeight;
        mediaExtra = b.mediaExtra;
        orientation = b.orientation;
        userID = b.userID;
    }

    /** The ad code id given to the builder (stand-in getter, not called by the project). */
    public String getCodeId() {
        return codeId;
    }

    /** Express view width in dp as given to the builder, 0 when not set (stand-in getter). */
    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    /** Express view height in dp as given to the builder, 0 when not set (stand-in getter). */
    public float getExpressViewAcceptedHeight() {
        return expressViewAcceptedHeight;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private boolean supportDeepLink;
        private int imageAcceptedWidth;
        private int imageAcceptedHeight;
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;
        private String mediaExtra;
        private int orientation;
        private String userID;

        public Builder() {
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            this.supportDeepLink = support;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.imageAcceptedWidth = width;
            this.imageAcceptedHeight = height;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.expressViewAcceptedWidth = widthDp;
            this.expressViewAcceptedHeight = heightDp;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            this.mediaExtra = extra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userID = userId;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
