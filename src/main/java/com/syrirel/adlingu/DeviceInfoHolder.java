package com.syrirel.adlingu;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.UUID;

public class DeviceInfoHolder {
    public static volatile DeviceInfoHolder instance = null;
    public MediaAdxInfo deviceInfo = null;
    public String encodedInfo = null;

    public static synchronized DeviceInfoHolder getInstance() {
        if (instance == null) {
            instance = new DeviceInfoHolder();
        }
        return instance;
    }

    /**
     * Only the first successful call does work. It reuses persisted info, or creates it with a
     * random UUID extra. It saves only when something was filled in.
     */
    public synchronized void initDeviceInfo(Context context) {
        if (deviceInfo != null) return;
        deviceInfo = ConfigStore.loadUdidBean(context);
        boolean isChanged = false;
        if (deviceInfo == null) {
            deviceInfo = new MediaAdxInfo();
            deviceInfo.setExtra(UUID.randomUUID().toString());
            isChanged = true;
        }
        if (deviceInfo.getAdxName() == null) {
            deviceInfo.setAdxName(MediaInfoUtils.getAdxName(context));
            isChanged |= !TextUtils.isEmpty(deviceInfo.getAdxName());
        }
        if (deviceInfo.getAppId() == null) {
            deviceInfo.setAppId(MediaInfoUtils.getAppId(context));
            isChanged |= !TextUtils.isEmpty(deviceInfo.getAppId());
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

    public synchronized void setToken(Context context, String token) {
        if (context == null || deviceInfo == null) return;
        // The first non-empty token wins. Later tokens are ignored while slotId is set.
        if (TextUtils.isEmpty(deviceInfo.getSlotId())) {
            deviceInfo.setSlotId(token);
            ConfigStore.saveUdidBean(context, deviceInfo);
            // The slot id changes the encoded info, so it is computed again.
            encodedInfo = null;
            refreshEncodedInfo();
        }
    }

    // Encrypted JSON form of the device info, computed at init and again when setToken sets the slot id
    public final void refreshEncodedInfo() {
        if (!TextUtils.isEmpty(encodedInfo)) return;
        String udidJson = ConfigParser.udidBeanToJson(deviceInfo);
        encodedInfo = AesUtils.encrypt(udidJson);
    }
}
