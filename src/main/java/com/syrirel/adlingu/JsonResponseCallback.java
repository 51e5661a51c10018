package com.syrirel.adlingu;

import com.syrirel.api.ApiResponse;

/**
 * Gets the outcome of one ApiClient call, on OkHttp's thread.
 */
public interface JsonResponseCallback {
    /**
     * Gets either a response or a failure wrapped as an ApiResponse, never null from
     * ApiResponseCallback.
     */
    void onJsonResponse(ApiResponse response);
}
