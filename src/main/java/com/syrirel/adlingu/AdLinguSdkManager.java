/*
 * Holds the process-wide SDK state and starts the ad network adapters named in a media config.
 * init2 records the config and context, prepares device info, OAID and media context, and applies
 * a config cached by ConfigStore at once if it lists any adx entries. It also asks ApiClient for a
 * fresh config and handles the reply on the main thread. applyMediaConfig calls the adapter init
 * for each CSJ, GDT or LINGU entry and sets the per-network flags that isAdxInited and
 * setPersonalizedAd read later. The server reply applies its config only if configApplied is still
 * false; otherwise it only refreshes report and splashThrottle.
 */
package com.syrirel.adlingu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.syrirel.adlingu.ad.AdLinguInitCompleteListener;
import com.syrirel.adlingu.ad.AdLinguInitConfig;
import com.syrirel.adlingu.gdt.adapter.AggrGdtSdk;
import com.syrirel.adlingu.library.utils.LinguMainHandler;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.adlingu.toutiao.adapter.AggrTTSdk;
import com.syrirel.api.ApiResponse;
import com.syrirel.api.ad.LinguAdApi;
import com.syrirel.api.ad.beans.config.LinguAdConfig;

import java.lang.ref.WeakReference;

public class AdLinguSdkManager {
   public static AdLinguSdkManager instance = null;
   /**
    * Held weakly and replaced on every init2 call. getApplication returns it only if init2 was
    * given an Application, so an Activity context gives null there.
    */
   public WeakReference<Context> contextRef = null;
   public MediaConfig mediaConfig = null;
   /**
    * Set at the start of applyMediaConfig, before the empty-config check, so even an applied empty
    * config stops a later server reply from initializing adapters.
    */
   public boolean configApplied = false;
   /**
    * report and splashThrottle stay 0 and -1 until a media config is applied or refreshed from
    * the server.
    */
   public int report = 0;
   public int splashThrottle = -1;
   /**
    * Kept from the first init2 call; later calls with another config keep the first one.
    */
   public AdLinguInitConfig config;
   public boolean initStarted = false;
   /**
    * Set only by applyMediaConfig, both on an empty config and after the adapter loop, so it stays
    * false until a cached or server config has been applied.
    */
   public boolean initDone = false;
   public boolean csjInited = false;
   public boolean gdtInited = false;
   public boolean linguInited = false;
   /**
    * applyMediaConfig sets only the CSJ, GDT and LINGU flags; this flag and the ones below stay
    * false unless something writes these public fields.
    */
   public boolean ksInited = false;
   public boolean bdInited = false;
   public boolean amInited = false;
   public boolean smInited = false;
   public boolean mgInited = false;
   public boolean hwInited = false;
   public boolean mimoInited = false;


    public int getReport() {
        return report;
    }

    public int getSplashThrottle() {
        return splashThrottle;
    }

    public boolean isInitStarted() {
        return initStarted;
    }

    public boolean isInitDone() {
        return initDone;
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized AdLinguSdkManager getInstance() {
        if (instance == null) {
            instance = new AdLinguSdkManager();
        }
        return instance;
    }

    /**
     * The listener fires at most once per call: from the cached config when it has adx entries, or
     * else from the first server reply. It never fires if the applied adx list is empty or if
     * setup throws. Every failure is logged, never rethrown.
     */
    public void init2(Context context, AdLinguInitConfig config, final AdLinguInitCompleteListener initCompleteListener) {
        try {
            initStarted = true;
            if (this.config==null) {
                this.config = config;
            }
            final String media = this.config.getMediaId();
            this.contextRef=new WeakReference<>(context);
            DeviceInfoHolder.getInstance().initDeviceInfo(context);
            try {
                // An OAID failure is only logged, so the rest of init still runs.
                if (this.config.isCanUseOaid()) {
                    OaidHelper.requestOaid(context);
                }
            } catch (Throwable e) {
                LogUtils.d("AdLinguSDK","初始化oaid失败:",e.getMessage());
            }
            MediaContext.init(context);
            MediaContext.setMediaId(context, media);
            // The User-Agent of the media-config request.
            HttpHeaders.init(context);
            // A config saved on an earlier run lets adapters start before the network answers, but
            // only if its adx list is non-empty.
            mediaConfig = ConfigStore.loadMediaConfig(context);
            if (mediaConfig != null && mediaConfig.getAdxConfigs() != null && mediaConfig.getAdxConfigs().size() > 0) {
                applyMediaConfig(context, mediaConfig, initCompleteListener);
            }
            //请求服务端媒体配置
            ApiClient.getInstance().fetchMediaConfig(new JsonResponseCallback() {
                @Override
                public void onJsonResponse(ApiResponse result) {
                    try {
                        AdResult mcResponse = JsonResponseParser.parseResponse(result);
                        if (mcResponse == null) {
                            LogUtils.d("AdLinguSDK", "媒体配置为空");
                            return;
                        }
                        // A missing code counts as success, like 0. Any other code is logged and
                        // the cached state is left as it is.
                        if (mcResponse.getCode() == null || mcResponse.getCode() == 0) {
                            mediaConfig = ConfigParser.parseMediaConfig(mcResponse.getData());
                            if (mediaConfig != null) {
                                // Saved before it is applied, so the next init2 can start from
                                // this config through ConfigStore.
                                ConfigStore.saveMediaConfig(context, mediaConfig);
                            } else {
                                LogUtils.d("AdLinguSDK", "媒体配置为空");
                                return;
                            }
                            // Adapters are initialized once per instance. After that, a new server
                            // config is saved and only refreshes report and splashThrottle. New
                            // adx entries are not initialized by this call.
                            // The answer arrives on the HTTP thread; the network inits and
                            // onInitComplete run on the main thread, as init requires.
                            LinguMainHandler.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!configApplied) {
                                        applyMediaConfig(context, mediaConfig, initCompleteListener);
                                    } else {
                                        //更新配置
                                        if (mediaConfig != null) {
                                            report = mediaConfig.getReport();
                                            splashThrottle = mediaConfig.getSplashThrottle();
                                        }
                                    }
                                }
                            });
                        } else {
                            LogUtils.e("AdLinguSDK", "媒体配置请求失败:" + "code:" + mcResponse.getCode() + "message:" + mcResponse.getMessage());
                        }
                    } catch (Throwable e) {
                        LogUtils.d("AdLinguSDK", "获取媒体配置失败", e);
                    }
                }
            }, context);
        } catch (Throwable e) {
            LogUtils.d("AdLinguSDK", "初始化失败", e);
        }
    }

    /**
     * Each adapter init sits in its own try block, so a missing adapter library only logs an error
     * and leaves that flag false; the other entries still run. Entries with an unknown platform
     * code are skipped.
     */
    public void applyMediaConfig(Context context, MediaConfig mediaConfig, AdLinguInitCompleteListener initCompleteListener) {
        AdEventReporter.logDebug(AdLifecycle.AD_INIT.getValue(), "开始初始化");
        configApplied = true;
        // With an empty config the method returns here with initDone set, but onInitComplete is
        // never called.
        if (mediaConfig == null || mediaConfig.getAdxConfigs() == null || mediaConfig.getAdxConfigs().size() == 0) {
            this.initDone = true;
            LogUtils.e("AdLinguSDK", "媒体配置为空");
            return;
        }
        report = mediaConfig.getReport();
        splashThrottle = mediaConfig.getSplashThrottle();
        for (AdxConfig e : mediaConfig.getAdxConfigs()) {
            // fromCode returns null for codes it does not know. Those entries are logged and
            // skipped.
            AdPlatform platform = AdPlatform.fromCode(e.getAdxId());
            if (platform == null) {
                LogUtils.d("AdLinguSDK", "不支持的adx " + e.getAdxId());
                continue;
            }
            switch (platform) {
                case CSJ:
                    // This network needs both appId and appKey. A downloadTipsType of exactly 1
                    // maps to true.
                    if (!TextUtils.isEmpty(e.getMediaId()) && !TextUtils.isEmpty(e.getMediaName())) {
                        try {
                            AggrTTSdk.getInstance().init(context, e.getMediaId(),
                                    e.getMediaName(), e.getDownloadTipsType() == 1, config, e.getCompliancePopupSwitch());
                            csjInited = true;
                        } catch (Throwable e1) {
                            LogUtils.e("AdLinguSDK", "初始化穿山甲SDK失败，请检查是否添加toutiaoAdapter");
                        }
                    }
                    break;
                case GDT:
                    if (!TextUtils.isEmpty(e.getMediaId())) {
                        try {
                            // A null downloadSwitch is passed as false.
                            AggrGdtSdk.getInstance().init(context, e.getMediaId(), e.getDownloadSwitch() != null ? e.getDownloadSwitch() : false, config.isPersonalized());
                            gdtInited = true;
                        } catch (Throwable e1) {
                            LogUtils.e("AdLinguSDK", "初始化广点通SDK失败，请检查是否添加gdtAdapter");
                        }
                    }
                    break;
                case LINGU:
                    try {
                        if (!TextUtils.isEmpty(e.getMediaId())) {
                            // The Application comes from an Activity, or is the context itself.
                            // For any other Context type application stays null, and LINGU is
                            // silently left uninitialized.
                            Application application = null;
                            if (context instanceof Activity) {
                                application = ((Activity) context).getApplication();
                            } else if (context instanceof Application) {
                                application = (Application) context;
                            }
                            if (application != null) {
                                LinguAdApi.init(application, new LinguAdConfig.Builder().appId(e.getMediaId()).compliancePopupSwitch(e.getCompliancePopupSwitch()).build());
                                linguInited = true;
                            }
                        }

                    } catch (Throwable e1) {
                        LogUtils.e("AdLinguSDK", "初始化LinguAd失败，请检查是否添加LinguAd");
                    }
                    break;
                // Platforms in the enum that have no case here are recognized but not initialized.
                default:
                    break;
            }
        }
        // Reached even if every adapter init failed, so initDone and the listener report
        // completion, not success. Check isAdxInited for each network.
        this.initDone = true;
        AdEventReporter.logDebug(AdLifecycle.AD_INIT.getValue(), "初始化成功");
        LogUtils.e("AdLinguSDK", "初始化成功");
        if (initCompleteListener != null) {
            initCompleteListener.onInitComplete();
        }
    }

    /**
     * A null or unlisted platform falls through to false.
     */
    public boolean isAdxInited(AdPlatform adx) {
        if(AdPlatform.CSJ.equals(adx)) {
            return csjInited;
        } else if(AdPlatform.GDT.equals(adx)){
            return gdtInited;
        } else if(AdPlatform.LINGU.equals(adx)) {
            return linguInited;
        } else if(AdPlatform.KS.equals(adx)) {
            return ksInited;
        }else if(AdPlatform.BD.equals(adx)) {
            return bdInited;
        } else if(AdPlatform.AM.equals(adx)) {
            return amInited;
        } else if(AdPlatform.SM.equals(adx)) {
            return smInited;
        } else if(AdPlatform.MG.equals(adx)) {
            return mgInited;
        } else if(AdPlatform.HW.equals(adx)) {
            return hwInited;
        } else if(AdPlatform.MIMO.equals(adx)) {
            return mimoInited;
        } else {
            return false;
        }
    }

    /**
     * Reaches only adapters that were initialized. LINGU is not touched, and the GDT init still
     * uses config.isPersonalized for any later init.
     */
    public void setPersonalizedAd(boolean isPersonalized) {
        if(csjInited) {
            AggrTTSdk.getInstance().personalizedAd(isPersonalized);
        }
        if(gdtInited) {
            AggrGdtSdk.getInstance().personalizedAd(isPersonalized);
        }
    }

    /**
     * getApplication can be null if init2 got an Activity or has not run yet; that null goes to
     * DeviceInfoHolder as it is. Any failure of LinguAdApi.setOaid is ignored.
     */
    public void setOaid(String oaid) {
        Application context=getApplication();
        DeviceInfoHolder.getInstance().setOaid(context,oaid);
        try {
            LinguAdApi.setOaid(oaid);
        } catch (Throwable e) {
        }
    }

    public Application getApplication() {
        if(contextRef!=null && contextRef.get()!=null && contextRef.get() instanceof Application) {
            return (Application) contextRef.get();
        } else {
            return null;
        }
    }
}
