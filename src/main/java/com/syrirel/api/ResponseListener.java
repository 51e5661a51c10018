/*
 * Receives one ApiResponse per finished request, called from ResponseCallback.
 */
package com.syrirel.api;

public interface ResponseListener {
    void onResult(ApiResponse response);
}
