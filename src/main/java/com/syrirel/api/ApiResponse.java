/*
 * Wraps the outcome of one OkHttp request as a status plus the payload that applies. The Throwable
 * constructor marks a transport failure. The Response constructor sorts a reply into HTTP error,
 * unreadable body or OK, and fills bodyBytes or json according to the request's tag.
 * ResponseCallback builds one per request, and ResponseParser reads json from OK results.
 */
package com.syrirel.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import okhttp3.Request;
import okhttp3.Response;

public class ApiResponse {

    public JsonObject json;
    public byte[] bodyBytes;
    public Throwable error;
    /**
     * Set only for HTTP_ERROR; it stays 0 for every other status.
     */
    public int httpCode;

    public enum ResponseStatus {
        //okhttp异常
        OKHTTP_ERROR,
        //http状态码异常
        HTTP_ERROR,
        //响应格式异常
        RESPONSE_FORMAT_ERROR,
        OK
    }

    public ResponseStatus status;

    public ApiResponse(Throwable error) {
        status = ResponseStatus.OKHTTP_ERROR;
        this.error = error;
    }

    public JsonObject getJson() {
        return json;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public Throwable getError() {
        return error;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public ApiResponse(Response response) {
        try {

            if (!response.isSuccessful()) {
                status = ResponseStatus.HTTP_ERROR;
                httpCode = response.code();
                return;
            }

            Request req = response.request();
            // Tag "img" keeps the raw body. Tag "event" reads nothing, so json and bodyBytes both
            // stay null even though status becomes OK.
            if ("img".equals(req.tag())) {
                bodyBytes = response.body().bytes();
            } else if (!"event".equals(req.tag())) {
                json = new Gson().fromJson(response.body().string(), JsonObject.class);
            }
            status = ResponseStatus.OK;
        } catch (Throwable ex) {
            LogUtil.logError("LinguAd", ex.toString());
            status = ResponseStatus.RESPONSE_FORMAT_ERROR;
        }
    }
}
