/*
 * Callback that AdLinguSDK.init passes on, to be told when initialisation completes.
 */
package com.syrirel.adlingu.ad;

public interface AdLinguInitCompleteListener {
    void onInitComplete();
}
