// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: the video options of an ad (the plain ad has no video).
package com.qq.e.ads.cfg;

public class VideoOption {
    public final boolean autoPlayMuted;
    public final int autoPlayPolicy;
    public final boolean detailPageMuted;

    private VideoOption(Builder b) {
        autoPlayMuted = b.autoPlayMuted;
        autoPlayPolicy = b.autoPlayPolicy;
        detailPageMuted = b.detailPageMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;
        private int autoPlayPolicy;
        private boolean detailPageMuted;

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            detailPageMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
