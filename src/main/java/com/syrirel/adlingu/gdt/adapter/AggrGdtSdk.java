/*
 * Keeps one shared wrapper that starts the GDT SDK with an app id, applies the personalized-ad
 * choice, and remembers the download switch for reading through isDownloadSwitch.
 */
package com.syrirel.adlingu.gdt.adapter;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

public class AggrGdtSdk {
    private static AggrGdtSdk instance = null;
    public static final String PLATFORM = "gdt";

    private boolean downloadSwitch = false;

    /**
     * Creates the instance on first call, checking for null again inside the lock so two threads
     * racing past the first check still build only one.
     */
    public static AggrGdtSdk getInstance() {
        if (instance == null) {
            synchronized (AggrGdtSdk.class) {
                if (instance == null) {
                    instance = new AggrGdtSdk();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx, String appId, boolean downloadSwitch, boolean personalized){
        this.downloadSwitch = downloadSwitch;
        GDTAdSdk.init(ctx, appId);
        personalizedAd(personalized);
    }

    public boolean isDownloadSwitch() {
        return downloadSwitch;
    }

    public void personalizedAd(boolean enable){
        // Maps the flag to the 1 or 0 that setPersonalizedState takes; init calls this after
        // GDTAdSdk.init, and it can be called again later to change the setting.
        GlobalSetting.setPersonalizedState(enable ? 1 : 0);
    }
}
