/*
 * Persists configs as JSON strings in PrefsStore and reads them back through ConfigParser. The
 * media config lives under "media_config", the id bean under "udid_bean", and each placement's
 * request config under its own slotId as the key. Every method returns null or does nothing when
 * context is null, and a load returns null when nothing is stored.
 */
package com.syrirel.adlingu;

import android.content.Context;

/**
 * 配置数据本地持久化存储
 *
 */

public class ConfigStore {

    public static MediaConfig loadMediaConfig(Context context) {
        if (context == null) {
            return null;
        }
        String json = PrefsStore.getInstance(context).getString("media_config", null);
        if (json == null) {
            return null;
        }
        return ConfigParser.parseMediaConfig(json);
    }

    public static PlaceConfig loadRequestConfig(Context context, String slotId) {
        if (context == null) {
            return null;
        }
        String json = PrefsStore.getInstance(context).getString(slotId, null);
        if (json == null) {
            return null;
        }
        return ConfigParser.parseRequestConfig(json);
    }

    public static void saveMediaConfig(Context context, MediaConfig config) {
        // An empty provider list is not written, so a previously stored media config stays in
        // place.
        if (context == null || config == null || config.getAdxConfigs() == null || config.getAdxConfigs().size() == 0) {
            return;
        }
        PrefsStore.getInstance(context).put("media_config", ConfigParser.mediaConfigToJson(config));
    }

    public static UdidBean loadUdidBean(Context context) {
        if (context == null) {
            return null;
        }
        String json = PrefsStore.getInstance(context).getString("udid_bean", null);
        if (json == null) {
            return null;
        }
        return ConfigParser.parseUdidBean(json);
    }

    public static void saveRequestConfig(Context context, String slotId, PlaceConfig config) {
        // Same rule as saveMediaConfig: a config with no slots leaves the stored entry untouched.
        if (context == null || config == null || config.getSlots() == null || config.getSlots().size() == 0) {
            return;
        }
        PrefsStore.getInstance(context).put(slotId, ConfigParser.requestConfigToJson(config));
    }

    public static void saveUdidBean(Context context, UdidBean config) {
        if (context == null) {
            return;
        }
        PrefsStore.getInstance(context).put("udid_bean", ConfigParser.udidBeanToJson(config));
    }

    /**
     * The slotId argument is matched against each provider's adxId in the stored media config, not
     * against placement ids.
     */
    public static String getMediaId(Context context, String slotId) {
        if (context == null) {
            return null;
        }
        String config = PrefsStore.getInstance(context).getString("media_config", null);
        if (config == null) {
            return null;
        }

        return ConfigParser.findMediaId(config, slotId);
    }

}
