/*
 * Receives the HTTP result of an ad load, parses it into an AdResponse and passes it to a
 * LoadResultTask through MainThreadExecutor.
 */
package com.syrirel.api;

import android.content.Context;

public class LoadCallback implements ResponseListener {

    public final AdLoader adLoader;

    public final Context context;

    public final AdSlotParams slotParams;

    public LoadCallback(AdLoader adLoader, Context context, AdSlotParams slotParams) {
        this.adLoader = adLoader;
        this.context = context;
        this.slotParams = slotParams;
    }

    @Override
    public void onResult(ApiResponse response) {
        // A null parse result is passed on unchanged, and LoadResultTask turns it into a failure.
        AdResponse adResponse = ResponseParser.parse(response, AdResponse.class);
        MainThreadExecutor.getInstance().execute(new LoadResultTask(this, adResponse, response));
    }
}
