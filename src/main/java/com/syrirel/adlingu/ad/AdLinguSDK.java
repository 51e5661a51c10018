/*
 * Static entry point that checks init arguments and delegates to the singleton AdLinguSdkManager.
 * It also forwards OAID and personalisation changes and reports fixed version values.
 */
package com.syrirel.adlingu.ad;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.adlingu.AdLinguSdkManager;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.adlingu.PackageInfoUtils;

/**
 * SDK初始化类
 */
public class AdLinguSDK {

    /**
     * 初始化（必须在主线程）
     */
    public synchronized static void init(Context context, AdLinguInitConfig config){
        init(context, config, null);
    }

    /**
     * 初始化（必须在主线程）
     * @param completeListener 初始化完成回调
     */
    public synchronized static void init(Context context, AdLinguInitConfig config, final AdLinguInitCompleteListener completeListener){
        // Logging is switched on or off first, so the checks below log according to the debug
        // setting; config must be non-null, since it is read before any check.
        LogUtils.enable(config.isDebug());
        // Each failed check only logs and returns, so completeListener is never called in these
        // cases.
        if (context == null) {
            LogUtils.e("AdLinguSDK","AdLinguSDK: context不能为空");
            return;
        }
        if(TextUtils.isEmpty(config.getMediaId())){
            LogUtils.e("AdLinguSDK","AdLinguSDK: 媒体id不能为空");
            return;
        }
        if(!PackageInfoUtils.isMainThread()){
            LogUtils.e("AdLinguSDK","AdLinguSDK: SDK初始化必须在主线程");
            return;
        }
        AdLinguSdkManager.getInstance().init2(context,config,completeListener);
    }

    /**
     * 设置Oaid
     */
    public static void setOaid(String oaid){
        // Null or empty OAIDs are not forwarded, so this method cannot be used to clear an OAID
        // set earlier.
        if(!TextUtils.isEmpty(oaid)){
            AdLinguSdkManager.getInstance().setOaid(oaid);
        }
    }

    /**
     * 获取SDK版本名
     * @return SDK version
     */
    public static String getVersionName(){
        return  "3.4.5";
    }

    /**
     * 获取SDK版本号
     * @return SDK version
     */
    public static int getVersionCode(){
        return  34005;
    }


    /**
     * 设置个性化广告开关
     */
    public static void setPersonalizedState(boolean isPersonalized){
        // Unlike init, no main-thread or argument check is made before forwarding.
        AdLinguSdkManager.getInstance().setPersonalizedAd(isPersonalized);
    }

}
