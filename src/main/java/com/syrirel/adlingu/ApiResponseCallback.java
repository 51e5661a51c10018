package com.syrirel.adlingu;

import com.syrirel.api.ApiResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Forwards one OkHttp outcome to the listener as an ApiResponse, either the parsed response or the
 * failure.
 */
public class ApiResponseCallback implements Callback {
    public JsonResponseCallback listener;

    public ApiResponseCallback(JsonResponseCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener == null) {
            return;
        }
        listener.onJsonResponse(new ApiResponse(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        ApiResponse r = null;
        // With no listener, the response is dropped unread.
        if (listener == null) {
            return;
        }
        // A throw while building the ApiResponse or inside the listener is sent to the same
        // listener as an error response. So the listener can be called twice if its first call
        // throws.
        try {
            r = new ApiResponse(response);
            listener.onJsonResponse(r);
        } catch (Throwable e) {
            listener.onJsonResponse(new ApiResponse(e));
        }
    }
}
