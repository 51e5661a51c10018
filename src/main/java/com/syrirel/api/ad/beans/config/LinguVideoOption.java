/*
 * Holds two video playback choices, whether to play muted and which autoplay policy to use. The
 * values are fixed once built. The only way to create one is through Builder, because the
 * constructor is private and copies the builder's current fields.
 */
package com.syrirel.api.ad.beans.config;

/**
 * 视频播放选项：是否静音及自动播放策略.
 */
public class LinguVideoOption {

    private final boolean autoPlayMuted;
    private final int autoPlayPolicy;

    /**
     * auto play muted
     */
    public boolean getAutoPlayMuted() {
        return autoPlayMuted;
    }

    /**
     * auto play policy
     */
    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    /**
     * Only build calls this, so every instance gets values that already passed the Builder's range
     * check.
     */
    private LinguVideoOption(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
        autoPlayPolicy = builder.autoPlayPolicy;
    }


    /**
     * The valid policies form the range WIFI..NEVER. setAutoPlayPolicy relies on them being
     * consecutive ints.
     */
    public static final class AutoPlayPolicy {
        /**
         * 在wifi条件下自动播放视频
         */
        public static final int WIFI = 0;
        /**
         * 一直自动播放视频
         */
        public static final int ALWAYS = 1;
        /**
         * 一直不自动播放视频
         */
        public static final int NEVER = 2;
    }

    public static final class Builder {
        private boolean autoPlayMuted;
        private int autoPlayPolicy;

        /**
         * 默认静音播放，默认一直自动播放
         */
        public Builder() {
            super();
            autoPlayMuted = true;
            autoPlayPolicy = AutoPlayPolicy.ALWAYS;
        }

        public final LinguVideoOption build() {
            return new LinguVideoOption(this);
        }

        /**
         * @param autoPlayMuted 设置静音播放视频，默认静音播放
         */
        public final Builder setAutoPlayMuted(boolean autoPlayMuted) {
            this.autoPlayMuted = autoPlayMuted;
            return this;
        }

        /**
         * @param autoPlayPolicy 设置自动播放策略，超出范围时使用ALWAYS
         */
        public final Builder setAutoPlayPolicy(int autoPlayPolicy) {
            // Values outside the range fall back rather than fail. For example, 5 or -1 both store
            // ALWAYS (1), while 0, 1 and 2 are kept as given.
            if (autoPlayPolicy < AutoPlayPolicy.WIFI || autoPlayPolicy > AutoPlayPolicy.NEVER) {
                this.autoPlayPolicy = AutoPlayPolicy.ALWAYS;
            } else {
                this.autoPlayPolicy = autoPlayPolicy;
            }
            return this;
        }

    }

}
