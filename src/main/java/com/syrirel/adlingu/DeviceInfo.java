package com.syrirel.adlingu;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

/**
 * The device and app description sent with the media-config request.
 */
public class DeviceInfo {

    public static JSONObject buildDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        // One try covers every put. A failure part way returns the object with only the keys put
        // before it, and the result is never null.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // This is null until MediaContext.setMediaId runs. JSONObject.put with a null value
            // removes the key, so mediaId is then absent.
            info.put("mediaId", MediaContext.getMediaId());
            info.put("packageName", context.getPackageName());
            info.put("os", "android");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("brand", getBrand());
            info.put("model", Build.MODEL);
            info.put("screenWidth", dm.widthPixels);
            info.put("screenHeight", dm.heightPixels);
            info.put("density", dm.density);
        } catch (Throwable e) {
            com.syrirel.adlingu.library.utils.LogUtils.d("AdLinguSDK", "设备信息获取失败", e);
        }
        return info;
    }

    public static String getBrand() {
        return Build.BRAND;
    }
}
