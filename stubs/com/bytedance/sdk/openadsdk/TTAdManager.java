// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
