// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: whether an app download asks first.
package com.qq.e.ads.cfg;

public enum DownAPPConfirmPolicy {
    Default,
    NOConfirm
}
