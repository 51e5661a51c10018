/*
 * Converts between JSON text and the SDK's config beans: media config, per-placement request
 * config and the device id bean. Each parser creates its bean first and fills it field by field,
 * so a JSONException leaves a partly filled bean; each serializer returns "" on failure. Errors
 * are logged through logParseError. Required keys are read with get* and abort the parse when
 * absent; optional ones use opt* and fall back to 0, false or "". The toJson methods write the
 * same keys the parsers read, so configs stored by ConfigStore can be read back.
 */
package com.syrirel.adlingu;

import com.syrirel.adlingu.library.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {

    /**
     * Returns null for null or empty input. On a JSON error it returns the partly filled
     * MediaConfig, not null, because that object is created before parsing. Missing top-level keys
     * default to 0.
     */
    public static MediaConfig parseMediaConfig(String config) {
        if (config == null || config.isEmpty()) {
            return null;
        }
        MediaConfig mediaMeta = null;
        try {
            mediaMeta = new MediaConfig();
            JSONObject jsonObject = new JSONObject(config);
            mediaMeta.setReport(jsonObject.optInt("report"));
            mediaMeta.setSplashThrottle(jsonObject.optInt("splashThrottle"));
            // getJSONArray throws if "providerConfigs" is missing, so adxConfigs stays unset while
            // report and splashThrottle are already filled.
            JSONArray slotList = jsonObject.getJSONArray("providerConfigs");
            ArrayList<AdxConfig> list = new ArrayList<>();
            AdxConfig info;
            for (int index = 0; index < slotList.length(); index++) {
                JSONObject slot = slotList.getJSONObject(index);
                info = new AdxConfig();
                // adxId is required: a provider entry without it throws and ends the loop, and the
                // entries gathered so far are dropped because setAdxConfigs is never reached.
                info.setAdxId(slot.getString("adxId"));
                info.setDownloadSwitch(slot.optBoolean("downloadSwitch"));
                info.setMediaId(slot.optString("mediaId"));
                info.setMediaName(slot.optString("mediaName"));
                info.setCompliancePopupSwitch(slot.optInt("compliancePopupSwitch"));
                info.setDownloadTipsType(slot.optInt("downloadTipsType"));
                list.add(info);
            }
            mediaMeta.setAdxConfigs(list);
        } catch (JSONException e) {
            logParseError(e);
        }
        return mediaMeta;
    }

    /**
     * Parses a per-placement config: null or empty input gives null, a JSON error gives the partly
     * filled PlaceConfig, and a missing "requestConfigs" array leaves slots unset.
     */
    public static PlaceConfig parseRequestConfig(String config) {
        if (config == null || config.isEmpty()) {
            return null;
        }
        PlaceConfig typeConfig = null;
        try {
            typeConfig = new PlaceConfig();
            JSONObject jsonObject = new JSONObject(config);
            typeConfig.setTolerateTimeout(jsonObject.optInt("tolerateTimeout"));
            typeConfig.setAutoSwitchInterval(jsonObject.optInt("autoSwitchInterval"));
            typeConfig.setInfo(jsonObject.optString("info"));
            JSONArray placeList = jsonObject.getJSONArray("requestConfigs");
            ArrayList<AdSlotMeta> list = new ArrayList<>();
            AdSlotMeta info;
            for (int index = 0; index < placeList.length(); index++) {
                JSONObject place = placeList.getJSONObject(index);
                info = new AdSlotMeta();
                info.setPlaceId(place.optString("placeId"));
                info.setSource(place.optString("source"));
                info.setTimeout(place.optInt("timeout"));
                info.setSplashLimitClickArea(place.optInt("splashLimitClickArea"));
                info.setAutoSwitchInterval(jsonObject.optInt("autoSwitchInterval"));
                list.add(info);
            }
            typeConfig.setSlots(list);
        } catch (JSONException e) {
            logParseError(e);
        }
        return typeConfig;
    }

    /**
     * Missing keys become empty strings through optString; a JSON error returns the empty bean,
     * not null.
     */
    public static UdidBean parseUdidBean(String config) {
        UdidBean result = null;
        try {
            result = new UdidBean();
            JSONObject jsonObject = new JSONObject(config);
            result.setAndroidId(jsonObject.optString("androidId"));
            result.setOaid(jsonObject.optString("oaid"));
            result.setImei(jsonObject.optString("imei"));
            result.setUdid(jsonObject.optString("udid"));
        } catch (JSONException e) {
            logParseError(e);
        }
        return result;
    }

    /**
     * Writes the same keys parseMediaConfig reads, producing the string ConfigStore keeps under
     * "media_config"; returns "" if a put fails.
     */
    public static String mediaConfigToJson(MediaConfig config) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("report", config.getReport());
            jsonObject.put("splashThrottle", config.getSplashThrottle());
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonChild = null;
            // Iterates getAdxConfigs, so it needs a non-null list; ConfigStore.saveMediaConfig
            // calls this only after checking that the list is non-empty.
            for (int index = 0; index < config.getAdxConfigs().size(); index++) {
                AdxConfig item = config.getAdxConfigs().get(index);
                jsonChild = new JSONObject();
                jsonChild.put("adxId", item.getAdxId());
                jsonChild.put("downloadSwitch", item.getDownloadSwitch());
                jsonChild.put("mediaId", item.getMediaId());
                jsonChild.put("mediaName", item.getMediaName());
                jsonChild.put("compliancePopupSwitch", item.getCompliancePopupSwitch());
                jsonChild.put("downloadTipsType", item.getDownloadTipsType());
                jsonArray.put(jsonChild);
            }
            jsonObject.put("providerConfigs", jsonArray);
            result = jsonObject.toString();
        } catch (JSONException e) {
            logParseError(e);
        }
        return result;
    }

    /**
     * The per-slot autoSwitchInterval is not written; on reload, parseRequestConfig fills it from
     * the top-level value.
     */
    public static String requestConfigToJson(PlaceConfig config) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tolerateTimeout", config.getTolerateTimeout());
            jsonObject.put("autoSwitchInterval", config.getAutoSwitchInterval());
            jsonObject.put("info", config.getInfo());
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonChild = null;
            for (int index = 0; index < config.getSlots().size(); index++) {
                AdSlotMeta item = config.getSlots().get(index);
                jsonChild = new JSONObject();
                jsonChild.put("placeId", item.getPlaceId());
                jsonChild.put("source", item.getSource());
                jsonChild.put("timeout", item.getTimeout());
                jsonChild.put("splashLimitClickArea", item.getSplashLimitClickArea());
                jsonArray.put(jsonChild);
            }
            jsonObject.put("requestConfigs", jsonArray);
            result = jsonObject.toString();
        } catch (JSONException e) {
            logParseError(e);
        }
        return result;
    }

    /**
     * Scans providerConfigs in order and returns the mediaId of the first entry whose adxId
     * matches. It returns null when nothing matches or the JSON is malformed. An entry lacking
     * adxId before the match, or a matching entry lacking mediaId, throws and also yields null.
     */
    public static String findMediaId(String config, String adxId) {
        String result = null;
        try {
            JSONObject jsonObject = new JSONObject(config);
            JSONArray slotList = jsonObject.getJSONArray("providerConfigs");
            for (int index = 0; index < slotList.length(); index++) {
                JSONObject slot = slotList.getJSONObject(index);
                if (adxId.equals(slot.getString("adxId"))) {
                    result = slot.getString("mediaId");
                    break;
                }
            }
        } catch (JSONException e) {
            logParseError(e);
        }
        return result;
    }

    /**
     * Serializes the four id fields for storage under "udid_bean"; this is the reverse of
     * parseUdidBean.
     */
    public static String udidBeanToJson(UdidBean config) {
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("androidId", config.getAndroidId());
            jsonObject.put("oaid", config.getOaid());
            jsonObject.put("imei", config.getImei());
            jsonObject.put("udid", config.getUdid());
            result = jsonObject.toString();
        } catch (JSONException e) {
            logParseError(e);
        }
        return result;
    }

    /**
     * Every parse or serialize failure goes both to the local log and to AdEventReporter as a
     * debug event tagged with the AD_REQUEST lifecycle value.
     */
    public static void logParseError(JSONException e) {
        LogUtils.e("AdLinguSDK", "数据解析失败：" + e.toString());
        AdEventReporter.logDebug(AdLifecycle.AD_REQUEST.getValue(), "数据解析失败：" + e.toString());
    }

}
