/*
 * Sends HTTP requests asynchronously through one lazily created OkHttpClient shared by all
 * callers, sets the User-Agent to the given value and tags each request with its kind (img, event,
 * get or post). Each request method builds a Request, wraps the caller's ResponseListener in a
 * ResponseCallback and enqueues the call, so the method returns before any response arrives. If
 * building or enqueuing throws, for example on a malformed URL, the exception is caught. It is
 * then delivered to the same listener as an ApiResponse holding the throwable, on the calling
 * thread and before the method returns.
 */
package com.syrirel.api;

import com.google.gson.JsonObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtil {

    /**
     * Public and mutable, so a client assigned here directly is used as is; getClient only creates
     * one while this is null.
     */
    public static OkHttpClient client;

    /**
     * Synchronized so two first callers cannot both see null and build separate clients.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null)
            client = new OkHttpClient();
        return client;
    }

    public static void asyncLoadImage(String url, String ua, ResponseListener resultCallback) {
        try {
            // Removing and then adding User-Agent leaves the given ua as the only User-Agent
            // header on the request.
            Request request = new Request.Builder().url(url).removeHeader("User-Agent").addHeader("User-Agent", ua).tag("img").build();
            Call call = getClient().newCall(request);
            Callback responseCallback = new ResponseCallback(resultCallback);
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncGet " + url);
            call.enqueue(responseCallback);
        } catch (Throwable th) {
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncGet exception: ", th);
            // On failure the listener runs synchronously on the calling thread, before this method
            // returns.
            resultCallback.onResult(new ApiResponse(th));
        }
    }

    public static void asyncTrackEventByGet(String url, String ua, ResponseListener resultCallback) {
        try {
            // Same flow as asyncLoadImage, differing only in the "event" tag and the log text;
            // TrackingSender uses it for GET tracking events.
            Request request = new Request.Builder().url(url).removeHeader("User-Agent").addHeader("User-Agent", ua).tag("event").build();
            Call call = getClient().newCall(request);
            Callback responseCallback = new ResponseCallback(resultCallback);
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncTrackEventByGet " + url);
            call.enqueue(responseCallback);
        } catch (Throwable th) {
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncTrackEventByGet exception: ", th);
            resultCallback.onResult(new ApiResponse(th));
        }
    }

    public static void asyncGet(String url, String ua, ResponseListener resultCallback) {
        try {
            Request request = new Request.Builder().url(url).removeHeader("User-Agent").addHeader("User-Agent", ua).tag("get").build();
            Call call = getClient().newCall(request);
            Callback responseCallback = new ResponseCallback(resultCallback);
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncGet " + url);
            call.enqueue(responseCallback);
        } catch (Throwable th) {
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncGet exception: ", th);
            resultCallback.onResult(new ApiResponse(th));
        }
    }

    public static void asyncPost(String url, String ua, RequestParams params, JsonObject body, ResponseListener resultCallback) {
        try {
            url = String.format("%s%s", url, params.toQueryString());
            MediaType mediaTypejson = MediaType.parse(SdkParams.contentType());
            // The JSON body is serialized and passed through AdStringCipher.decrypt. The returned
            // string, not the raw JSON, is what gets posted, under the media type from
            // SdkParams.contentType().
            String content = AdStringCipher.decrypt(body.toString());
            RequestBody requestBody = RequestBody.create(mediaTypejson, content);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", SdkParams.contentType())
                    .post(requestBody)
                    .removeHeader("User-Agent").addHeader("User-Agent", ua)
                    .tag("post")
                    .build();
            Call call = getClient().newCall(request);
            Callback responseCallback = new ResponseCallback(resultCallback);
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncPost " + url);
            call.enqueue(responseCallback);
        } catch (Throwable th) {
            if (LogUtil.isEnabled())
                LogUtil.logDebug(HttpUtil.class, "AsyncPost exception：", th);
            // Unlike the GET methods, this method accepts a null listener; in that case the
            // failure is only logged.
            if (resultCallback != null)
                resultCallback.onResult(new ApiResponse(th));
        }
    }

    public static void asyncTrackEventByPost(String url, String ua, String contentType, String content, ResponseListener resultCallback) {
        try {
            // A null content type defaults to JSON in UTF-8; the same value is used for the body's
            // media type and for the explicit Content-Type header.
            if (contentType == null) {
                contentType = "application/json;charset=UTF-8";
            }
            MediaType mediaTypejson = MediaType.parse(contentType);
            RequestBody requestBody = RequestBody.create(mediaTypejson, content);
            Request request = new Request.Builder()
                    .url(url)
                    .addHeader("Content-Type", contentType)
                    .post(requestBody)
                    .removeHeader("User-Agent").addHeader("User-Agent", ua)
                    .tag("event")
                    .build();
            Call call = getClient().newCall(request);
            Callback responseCallback = new ResponseCallback(resultCallback);
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncTrackEventByPost " + url);
            call.enqueue(responseCallback);
        } catch (Throwable th) {
            if (LogUtil.isEnabled())
                LogUtil.logDebug("LinguAd", "AsyncTrackEventByPost exception：", th);
            if (resultCallback != null)
                resultCallback.onResult(new ApiResponse(th));
        }
    }

}
