// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: the SDK entry point.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
