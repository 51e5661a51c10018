// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: what the app lets the SDK read.
package com.bytedance.sdk.openadsdk;

public class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public String getDevOaid() {
        return null;
    }
}
