/*
 * Builds the SDK's HTTP calls to the ad server and sends them through one shared OkHttp client.
 * The fetch, event and report methods each fill a QueryParams and pass it to asyncGet or
 * asyncPost. Those join base URL, path and query string and enqueue the call asynchronously.
 * Results reach the caller's JsonResponseCallback through an ApiResponseCallback wrapper. An
 * exception thrown while building or enqueuing is turned into an ApiResponse and delivered to the
 * same callback, so callers see a single result path.
 */
package com.syrirel.adlingu;

import android.content.Context;

import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ApiResponse;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApiClient {

    /**
     * Lazily created in the synchronized getInstance; it owns the single OkHttpClient, so all
     * requests share that client's connection pool and dispatcher.
     */
    public static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public OkHttpClient client = new OkHttpClient();

    /**
     * The ad server's base URL: the system property "adlingu.server", or the SDK's own address.
     */
    public static String baseUrl() {
        // Read on every call, so changing the property later redirects the requests that follow.
        return System.getProperty("adlingu.server", "https://sdk.adserver.example/api");
    }

    public final void asyncGet(String path, QueryParams params, JsonResponseCallback callback) {

        try {
            // The query string is either empty or begins with "?", so path "/v1/report" with
            // params {level=2} becomes base + "/v1/report?level=2".
            String url = String.format("%s%s%s", baseUrl(), path, params.toQueryString());
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            ApiResponseCallback responseCallback = new ApiResponseCallback(callback);
            if (LogUtils.isEnabled()) {
                LogUtils.d("AdLinguSDK", "asyncGet " + url);
            }
            // enqueue returns at once; the response or network failure reaches the callback later
            // through ApiResponseCallback.
            client.newCall(request).enqueue(responseCallback);

        } catch (Throwable e) {
            if (LogUtils.isEnabled()) {
                LogUtils.d("AdLinguSDK", "asyncGet exception: ", e);
            }
            // Synchronous failures, such as a URL that Request.Builder rejects, go to the callback
            // as an error response instead of being thrown.
            callback.onJsonResponse(new ApiResponse(e));
        }
    }


    /**
     * 使用POST方式访问服务器
     */
    public final void asyncPost(String path, String userAgent, QueryParams params, JSONObject bodyData, JsonResponseCallback callback){
        try {
            String url = String.format("%s%s%s", baseUrl(), path, params.toQueryString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), bodyData.toString());
            // removeHeader drops any User-Agent already on the builder before the app's is added,
            // so only one is sent; the body's media type and the Content-Type header both declare
            // UTF-8 JSON.
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .post(requestBody)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", userAgent) // 添加应用的User-Agent
                    .tag("post")
                    .build();

            ApiResponseCallback responseCallback = new ApiResponseCallback(callback);
            if (LogUtils.isEnabled()) {
                LogUtils.d("AdLinguSDK", "asyncPost "+ url);
            }
            client.newCall(request).enqueue(responseCallback);
        } catch (Throwable e) {
            if (LogUtils.isEnabled()) {
                LogUtils.d("AdLinguSDK", "asyncPost exception：", e);
            }
            if (callback != null) {
                callback.onJsonResponse(new ApiResponse(e));
            }
        }
    }

    public void fetchMediaConfig(JsonResponseCallback callback, Context context) {
        QueryParams params = new QueryParams();
        // udid travels in the query string while the device-info JSON is the POST body; the
        // QueryParams constructor has already copied in the default parameters.
        params.put("udid", DeviceInfoHolder.getInstance().getEncodedInfo());
        JSONObject deviceInfo = DeviceInfo.buildDeviceInfo(context);
        // Passing null makes getUserAgent return the agent cached by HttpHeaders.init.
        asyncPost("/v2/media/config", HttpHeaders.getUserAgent(null), params, deviceInfo, callback);
    }

    public void fetchPlaceConfig(String placeId, int adType, JsonResponseCallback callback) {
        QueryParams params = new QueryParams();
        params.put("placeId", placeId);
        params.put("adType", adType);
        params.put("udid", DeviceInfoHolder.getInstance().getEncodedInfo());
        params.put("brand", DeviceInfo.getBrand());
        asyncGet("/media/place/config", params, callback);
    }

    public void sendAdEvent(int type, String placeId, String adxId, String adxInfo, String adxMediaId, String adxPlaceId,
                            JsonResponseCallback callback) {
        QueryParams params = new QueryParams();
        params.put("type", type);
        params.put("placeId", placeId);
        params.put("adxId", adxId);
        params.put("adxMediaId", adxMediaId);
        // adxPlaceId is sent under the key "adxSlotId", and adxInfo under "info".
        params.put("adxSlotId", adxPlaceId);
        params.put("info", adxInfo);
        asyncGet("/ad/event", params, callback);
    }

    public void sendReport(String source, int level, String placeId, String provider, Integer adType,
                           String phase, String code, String reason, JsonResponseCallback callback) {
        // put stores String.valueOf of each value, so a null adType or placeId is sent as the text
        // "null"; reason goes under the key "info".
        QueryParams params = new QueryParams();
        params.put("source", source);
        params.put("placeId", placeId);
        params.put("level", level);
        params.put("provider", provider);
        params.put("adType", adType);
        params.put("phase", phase);
        params.put("info", reason);
        params.put("code", code);
        params.put("udid", DeviceInfoHolder.getInstance().getEncodedInfo());
        asyncGet("/v1/report", params, callback);
    }

}
