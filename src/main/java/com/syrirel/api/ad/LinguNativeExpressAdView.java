/*
 * Relays the base NativeAdView's events to two optional listeners, passing itself as the first
 * argument. Click, close, exposure and render results go to the NativeExpressADListener. Video
 * events go to the NativeExpressMediaListener. Each event is dropped while its listener is null,
 * so events raised before the matching setter runs are lost.
 */
package com.syrirel.api.ad;

import android.content.Context;

import com.syrirel.api.IntPair;
import com.syrirel.api.NativeAdView;

public class LinguNativeExpressAdView extends NativeAdView {

    private LinguAdNativeExpress.NativeExpressADListener nativeExpressADListener;
    private NativeExpressMediaListener nativeExpressMediaListener;

    /**
     * Builds the view with a null response and a null size.
     */
    public LinguNativeExpressAdView(Context context) {
        super(context, null, null);
    }

    public LinguNativeExpressAdView(Context context, LinguAdResponse bean, IntPair size) {
        super(context, bean, size);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void onAdClick() {
        if (null != nativeExpressADListener) {
            nativeExpressADListener.onAdClicked(this);
        }
    }

    @Override
    public void onAdClose() {
        if (null != nativeExpressADListener) {
            nativeExpressADListener.onAdClosed(this);
        }
    }

    @Override
    public void onAdExposure() {
        if (null != nativeExpressADListener) {
            nativeExpressADListener.onAdExposure(this);
        }
    }

    @Override
    public void onRenderFail() {
        if (null != nativeExpressADListener) {
            nativeExpressADListener.onRenderFail(this);
        }
    }

    @Override
    public void onRenderSuccess() {
        if (null != nativeExpressADListener) {
            nativeExpressADListener.onRenderSuccess(this);
        }
    }

    @Override
    public void release() {
        super.release();
    }

    /**
     * Replaces any earlier listener; passing null stops ad events from being relayed.
     */
    public void setNativeExpressADListener(LinguAdNativeExpress.NativeExpressADListener nativeExpressADListener) {
        this.nativeExpressADListener = nativeExpressADListener;
    }

    /**
     * Replaces any earlier listener; passing null stops video events from being relayed.
     */
    public void setNativeExpressMediaListener(NativeExpressMediaListener nativeExpressMediaListener) {
        this.nativeExpressMediaListener = nativeExpressMediaListener;
    }

    /**
     * Only the five events that NativeExpressMediaListener declares are relayed; it has no stop or
     * resume callback.
     */
    @Override
    public void onVideoComplete() {
        if(null != nativeExpressMediaListener){
            nativeExpressMediaListener.onVideoComplete(this);
        }
    }

    @Override
    public void onVideoError(int errorCode, String msg) {
        if(null != nativeExpressMediaListener){
            nativeExpressMediaListener.onVideoError(this,errorCode,msg);
        }
    }

    @Override
    public void onVideoInit() {
        if(null != nativeExpressMediaListener){
            nativeExpressMediaListener.onVideoInit(this);
        }
    }

    @Override
    public void onVideoPause() {
        if(null != nativeExpressMediaListener){
            nativeExpressMediaListener.onVideoPause(this);
        }
    }

    @Override
    public void onVideoStart() {
        if(null != nativeExpressMediaListener){
            nativeExpressMediaListener.onVideoStart(this);
        }
    }
}
