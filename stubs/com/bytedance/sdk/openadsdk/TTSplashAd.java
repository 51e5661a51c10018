// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: the older splash ad type, named only by the click-eye listener.
package com.bytedance.sdk.openadsdk;

public interface TTSplashAd {
    void splashClickEyeAnimationFinish();
}
