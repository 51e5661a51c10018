/*
 * Holds process-wide request data in static state: a concurrent map of shared parameters, filled
 * by populateParams and copied into each RequestParams, and a default user agent that is loaded
 * lazily. ensureUserAgent must run first, or userAgentOrDefault returns null for an empty
 * argument. contentType switches between plain text and JSON following
 * AdStringCipher.encryptEnabled.
 */
package com.syrirel.api;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.syrirel.api.ad.BuildConfig;
import com.syrirel.api.ad.LinguSdkInfo;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SdkParams {
    public static ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();

    public static void putParam(String key, String value) {
        params.put(key, value);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String contentType() {
        return AdStringCipher.encryptEnabled ? "text/plain;charset=UTF-8" : "application/json;charset=UTF-8";
    }

    /**
     * Copies the entries as they are now. A putParam on an existing key replaces its value, so
     * later copies see the latest value.
     */
    public static void copyParamsTo(RequestParams target) {
        for (String key : params.keySet()) {
            target.addParam(key, params.get(key));
        }
    }

    /**
     * Running this again overwrites these six keys with current values and leaves any other keys
     * in place.
     */
    public static void populateParams(Context context) {
        SdkParams.putParam("appId", LinguSdk.getAppId());
        SdkParams.putParam("appV", AppVersionUtil.getVersionName(context));
        SdkParams.putParam("appVc", AppVersionUtil.getVersionCode(context) + "");
        SdkParams.putParam("sdkV", BuildConfig.AD_VERSION_NAME);
        SdkParams.putParam("sdkVc", LinguSdkInfo.VERSION_CODE + "");
        SdkParams.putParam("sdkN", BuildConfig.SDK_NAME);
    }

    public static String randomId() {
        return UUID.randomUUID().toString();
    }

    public static String defaultUserAgent;

    /**
     * Null and empty both fall back to defaultUserAgent, which is null until ensureUserAgent has
     * run.
     */
    public static String userAgentOrDefault(String userAgent) {
        //如果userAgent为空，则返回默认的userAgent去请求广告接口
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return defaultUserAgent;
    }

    /**
     * Loads at most once under the class lock. An empty result is stored as "", which is non-null,
     * so it is never retried.
     */
    public static void ensureUserAgent(Context context) {
        synchronized (SdkParams.class) {
            if (defaultUserAgent == null) {
                defaultUserAgent = loadUserAgent(context);
            }
        }
    }

    public static String loadUserAgent(Context context) {
        String userAgent;
        // WebSettings.getDefaultUserAgent needs API 17. Below that level, or if the call throws,
        // the http.agent system property is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(userAgent)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        int length = userAgent.length();
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
