/*
 * Callback for an HTTP result; PerfManager.init uses it for the control-config reply.
 */
package com.syrirel.adlingu;

public interface ConfigCallback {
    public void onResponse(HttpResponseResult responseResult);
}
