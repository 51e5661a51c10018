/*
 * Holds process-wide HTTP values: a User-Agent computed once by init, default query parameters
 * copied into each new QueryParams, and the content type.
 */
package com.syrirel.adlingu;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.concurrent.ConcurrentHashMap;

public class HttpHeaders {
    public static boolean initialized = false;
    public static ConcurrentHashMap<String, String> defaultParams = new ConcurrentHashMap<>();

    public static String userAgent;

    public static void init(Context context) {
        if (context == null || initialized) {
            return;
        }
        // Set before the work, so any later call returns at once and the agent is computed only
        // once.
        initialized = true;

        String ua = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                ua = System.getProperty("http.agent");
            }
        } else {
            ua = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(ua)) {
            ua = "";
        } else {
            StringBuilder sb = new StringBuilder();
            int length = ua.length();
            for (int i = 0; i < length; i++) {
                char c = ua.charAt(i);
                if (c > '\u001f' && c < '\u007f') {
                    sb.append(c);
                } else {
                    sb.append(String.format("\\u%04x", (int) c));
                }
            }
            ua = sb.toString();
        }
        userAgent = ua;
    }

    public static String getContentType() {
        if (SdkConfig.debug) {
            return "text/plain;charset=UTF-8";
        }
        return "application/json;charset=UTF-8";
    }

    /**
     * A non-empty argument wins; otherwise the cached agent is returned, which stays null until
     * init has run.
     */
    public static String getUserAgent(String ua) {
        if (!TextUtils.isEmpty(ua)) {
            return ua;
        }

        return userAgent;
    }

    public static void fillParams(QueryParams params) {

        // Overwrites any entries with the same name already in params.
        for (String n : defaultParams.keySet()) {
            params.put(n, defaultParams.get(n));
        }
    }

}
