/*
 * Adapts OkHttp's Callback to ResponseListener by turning each outcome into an ApiResponse; calls
 * are dropped when no listener is set.
 */
package com.syrirel.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {

    public ResponseListener listener;

    public ResponseCallback(ResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener == null) {
            return;
        }
        listener.onResult(new ApiResponse(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (listener == null) {
            return;
        }
        // If onResult throws, the listener is called a second time, with an OKHTTP_ERROR result
        // that carries that exception.
        try {
            listener.onResult(new ApiResponse(response));
        } catch (Throwable ex) {
            listener.onResult(new ApiResponse(ex));
        }

    }

}
