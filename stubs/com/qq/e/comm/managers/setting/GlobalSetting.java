// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: the global settings.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    private static int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
