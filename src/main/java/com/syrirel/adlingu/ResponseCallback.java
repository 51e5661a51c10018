/*
 * Adapts an OkHttp Callback to a ConfigCallback. Failures give an empty HttpResponseResult,
 * replies are wrapped, and a null listener ignores both.
 */
package com.syrirel.adlingu;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ResponseCallback implements Callback {
    public ConfigCallback listener;

    public ResponseCallback(ConfigCallback cb) {
        this.listener = cb;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (listener == null) return;
        listener.onResponse(new HttpResponseResult());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (listener == null) return;
        try {
            // If wrapping or the listener throws, the listener is called again with an empty
            // result.
            listener.onResponse(new HttpResponseResult(response));
        } catch (Throwable err) {
            listener.onResponse(new HttpResponseResult());
        }
    }
}
