/*
 * Keeps one shared instance that starts the ad SDK and can later change its personalization
 * setting. init builds the SDK config from the app id, name, download network policy and the
 * permission flags in AdLinguInitConfig. personalizedAd sends an update to the running SDK. Both
 * paths get the personal_ads_type entry from getData, so startup and updates send the same JSON
 * shape. The compliance popup switch is held on the instance, and getCompliancePopupSwitch reads
 * it back.
 */
package com.syrirel.adlingu.toutiao.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.syrirel.adlingu.ad.AdLinguInitConfig;
import com.syrirel.adlingu.library.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AggrTTSdk {

    /**
     * Platform tag used in this file's log calls and in the load-failure reports of the ad
     * classes.
     */
    public static final String PLATFORM = "csj";

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static AggrTTSdk instance;

    /**
     * Stays 0 until init stores the caller's value.
     */
    private int compliancePopupSwitch=0;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AggrTTSdk getInstance() {
        if (instance == null) {
            synchronized (AggrTTSdk.class) {
                if (instance == null) {
                    instance = new AggrTTSdk();
                }
            }
        }
        return instance;
    }
    /**
     * The switch is stored before SDK init, so getCompliancePopupSwitch returns it even if init
     * later fails. When wifiOnlyDownload is true, direct downloads are allowed only on network
     * type 4; otherwise types 4, 5 and 6 are allowed.
     */
    public void init(Context context, String appId, String appName, boolean wifiOnlyDownload,final AdLinguInitConfig config,int compliancePopupSwitch) {
        this.compliancePopupSwitch=compliancePopupSwitch;
        TTAdConfig.Builder builder=new TTAdConfig.Builder();
        if (wifiOnlyDownload) {
            builder.directDownloadNetworkType(4);
        } else {
            builder.directDownloadNetworkType(4, 5, 6);
        }
        // The custom controller keeps a reference to config, so the flags are read each time the
        // SDK asks for them, not only once at init.
        TTAdConfig ttAdConfig=builder.appId(appId).useTextureView(true)
                .appName(appName).titleBarTheme(1)
                .allowShowNotify(true).data(getData(config.isPersonalized()))
                .debug(BuildConfig.DEBUG).supportMultiProcess(true).customController(new TTCustomController() {

                    @Override
                    public boolean isCanUseLocation() {
                        return config.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return config.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return config.isCanUseWifiState();
                    }

                    @Override
                    public String getDevOaid() {  return config.isCanUseOaid()?super.getDevOaid():""; }
                }).build();
        // The callback only logs a failure. init itself returns normally either way, and nothing
        // reaches the caller.
        TTAdSdk.init(context,ttAdConfig, new TTAdSdk.InitCallback() {

            @Override
            public void success() {
            }
            @Override
            public void fail(int code, String msg) {
                LogUtils.e("AdLinguSDK","code:"+code+"msg:"+msg);
            }
        });
    }

    public void personalizedAd(boolean personalized){
        /**
         * 更新SDK配置
         * data: json格式字符串
         * personal_ads_type: 是否开启个性化推荐，0:关闭个性化推荐，1:启用个性化推荐
         */
        updateData(personalized);
    }

    /**
     * Builds a config with only the data field set. If getData returned null because JSON building
     * failed, no update is sent.
     */
    private void updateData(boolean personalized) {
        String data = getData(personalized);
        if (data != null) {
            TTAdConfig ttAdConfig = new TTAdConfig.Builder().data(data).build();
            TTAdSdk.updateAdConfig(ttAdConfig);
        }
    }
    /**
     * 聚合穿山甲用此数据
     */
    private String getData(boolean personalized) {
        // Stays null if building the JSON throws. For example, true gives
        // [{"name":"personal_ads_type","value":"1"}] and false gives the same with "0".
        String data = null;
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", personalized ? "1" : "0");
            jsonArray.put(jsonObject);
            data = jsonArray.toString();
        } catch (Exception e) {
            LogUtils.e(AggrTTSdk.PLATFORM, "穿山甲更新配置，创建json失败");
        }
        return data;
    }

    /**
     * Returns the value from the last init call, or 0 if init has not run.
     */
    public int getCompliancePopupSwitch() {
        return compliancePopupSwitch;
    }
}
