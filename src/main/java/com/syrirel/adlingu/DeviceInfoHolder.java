package com.syrirel.adlingu;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.UUID;

public class DeviceInfoHolder {
    public static volatile DeviceInfoHolder instance = null;
    public UdidBean deviceInfo = null;
    public String encodedInfo = null;

    public static synchronized DeviceInfoHolder getInstance() {
        if (instance == null) {
            instance = new DeviceInfoHolder();
        }
        return instance;
    }

    /**
     * Only the first successful call does work. It reuses persisted info, or creates it with a
     * random UUID udid. It saves only when something was filled in.
     */
    public synchronized void initDeviceInfo(Context context) {
        if (deviceInfo != null) return;
        deviceInfo = ConfigStore.loadUdidBean(context);
        boolean isChanged = false;
        if (deviceInfo == null) {
            deviceInfo = new UdidBean();
            deviceInfo.setUdid(UUID.randomUUID().toString());
            isChanged = true;
        }
        if (deviceInfo.getAndroidId() == null) {
            deviceInfo.setAndroidId(DeviceIdUtils.getAndroidId(context));
            isChanged |= !TextUtils.isEmpty(deviceInfo.getAndroidId());
        }
        if (deviceInfo.getImei() == null) {
            deviceInfo.setImei(DeviceIdUtils.getImei(context));
            isChanged |= !TextUtils.isEmpty(deviceInfo.getImei());
        }
        if (isChanged) ConfigStore.saveUdidBean(context, deviceInfo);
        refreshEncodedInfo();
    }

    /**
     * Encodes on every call. Returns "" if encoding throws, including when encodedInfo is still
     * null before initDeviceInfo.
     */
    public String getEncodedInfo() {
        String urlEncoded = "";
        try {
            urlEncoded = URLEncoder.encode(encodedInfo);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return urlEncoded;
    }

    public synchronized void setOaid(Context context, String oaid) {
        if (context == null || deviceInfo == null) return;
        // The first non-empty oaid wins. Later ones are ignored while an oaid is set.
        if (TextUtils.isEmpty(deviceInfo.getOaid())) {
            deviceInfo.setOaid(oaid);
            ConfigStore.saveUdidBean(context, deviceInfo);
            // The oaid changes the encoded info, so it is computed again.
            encodedInfo = null;
            refreshEncodedInfo();
        }
    }

    // Encrypted JSON form of the device info, computed at init and again when setOaid sets the oaid
    public final void refreshEncodedInfo() {
        if (!TextUtils.isEmpty(encodedInfo)) return;
        String udidJson = ConfigParser.udidBeanToJson(deviceInfo);
        encodedInfo = AesUtils.encrypt(udidJson);
    }
}
