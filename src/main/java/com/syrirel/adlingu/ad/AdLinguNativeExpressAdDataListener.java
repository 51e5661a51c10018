/*
 * Generic handler that renders and releases one template ad data item of type T.
 */
package com.syrirel.adlingu.ad;

public interface AdLinguNativeExpressAdDataListener<T> {

    void render(T data);

    void release(T data);

}
