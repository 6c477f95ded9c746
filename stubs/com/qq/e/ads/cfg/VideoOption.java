/*
 * Plain stand-in for VideoOption of the Tencent GDT ad SDK (com.qq.e.ads.cfg).
 * It is NOT that SDK: written from this project's callers only. It keeps no option.
 */
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    public static final class AutoPlayPolicy {
        public static final int ALWAYS = 1;

        private AutoPlayPolicy() {
        }
    }

    /**
     * Every setter here ignores its argument and only returns the builder, so build() always gives
     * an option that holds nothing. The real builder keeps each setting in the VideoOption it
     * builds.
     */
    public static final class Builder {

        public Builder() {
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
