/*
 * Plain stand-in for the AdSlot of the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk).
 * It is NOT that SDK: written from this project's callers only. It keeps the code id, which the
 * stand-in TTAdNative reads to choose fill or no fill, and the express size that render reports.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    private final String codeId;
    private final float expressViewAcceptedWidth;
    private final float expressViewAcceptedHeight;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        expressViewAcceptedWidth = b.expressViewAcceptedWidth;
        expressViewAcceptedHeight = b.expressViewAcceptedHeight;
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
        private float expressViewAcceptedWidth;
        private float expressViewAcceptedHeight;

        public Builder() {
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        /**
         * The count is dropped in this stub, while the CSJ builder keeps it for the request; here
         * every load answers with a single ad.
         */
        public Builder setAdCount(int count) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.expressViewAcceptedWidth = widthDp;
            this.expressViewAcceptedHeight = heightDp;
            return this;
        }

        public Builder setMediaExtra(String extra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
