/*
 * Adapts the SDK's unified native ads to the aggregation layer's native-ad contract. load asks
 * NativeUnifiedAD for the inherited adCount ads. onADLoaded wraps each returned ad in a NativeData
 * with its title, description, image URLs and layout type, then hands the batch to loadListener.
 * Each NativeData gets this object as its data listener, so the caller's later bindView and
 * destroy calls for an ad come back here. bindView wraps the caller's adView in a
 * NativeAdContainer, adds a MediaView for video ads and registers this object for exposure, click
 * and video events, which are forwarded to nativeListener.
 */
package com.syrirel.adlingu.gdt.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguNativeAdData;
import com.syrirel.adlingu.ad.AdLinguNativeAdDataListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNative;
import com.syrirel.adlingu.ad.impls.aggregate.base.NativeData;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import com.syrirel.adlingu.gdt.adapter.AggrGdtSdk;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTAggrNativeAd extends BaseAggrNative implements NativeADUnifiedListener, NativeADEventListener,
        NativeADMediaListener, AdLinguNativeAdDataListener<AggrNativeData<NativeUnifiedADData>> {

    /**
     * Created once per adapter with this object as its load listener, so every load answer arrives
     * in onADLoaded or onNoAD.
     */
    private NativeUnifiedAD nativeUnifiedAD;

    public GDTAggrNativeAd(Activity activity, String adId, IAggrNativeLoadListener loadListener,
                           IAggrNativeListener nativeListener, float width, float height) {

        super(activity, adId, loadListener, nativeListener, width, height);

        nativeUnifiedAD = new NativeUnifiedAD(activity, adId, this);
        // With the download switch on, the SDK's default confirmation policy applies to
        // app-download ads; with it off, NOConfirm is set.
        nativeUnifiedAD.setDownAPPConfirmPolicy(AggrGdtSdk.getInstance().isDownloadSwitch() ?
                DownAPPConfirmPolicy.Default : DownAPPConfirmPolicy.NOConfirm);
    }

    @Override
    public void bindView(AggrNativeData<NativeUnifiedADData> nativeData, ViewGroup parentView, View adView,
                         ViewGroup avatarView, List<View> clickableViews) {

        // Without a live activity nothing is bound and parentView keeps what it held; the check
        // runs before any view is built from activityRef.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }

        NativeUnifiedADData nativeUnifiedADData = nativeData.getNativeData().getAdObject();

        MediaView mediaView = null;
        // pattern type 2 is a video ad
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            // A rebind into the same avatarView replaces the media view of the last bind.
            for (int i = avatarView.getChildCount() - 1; i >= 0; i--) {
                if (avatarView.getChildAt(i) instanceof MediaView) avatarView.removeViewAt(i);
            }
            // The media view goes into avatarView, not the container, so the caller's layout
            // decides where the video plays.
            mediaView = new MediaView(activityRef.get());
            avatarView.addView(mediaView);
        }
        NativeAdContainer container = new NativeAdContainer(activityRef.get());
        // The ad is bound to a fresh container with the caller's clickable views; exposure and
        // clicks for it then reach the listener set on the next line.
        nativeUnifiedADData.bindAdToView(activityRef.get(), container, null, clickableViews);
        nativeUnifiedADData.setNativeAdEventListener(this);

        // A reused adView still sits in the container of its last bind, so it is taken out first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        // Video only: autoplay starts muted, and media events come back to this object, where only
        // onVideoError is forwarded.
        if (mediaView != null) {
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(0)
                    .build();
            nativeUnifiedADData.bindMediaView(mediaView, videoOption, this);
        }

        // The container replaces all of parentView's children, so binding a second ad into the
        // same parent drops the first one's views.
        parentView.removeAllViews();
        parentView.addView(container);
    }

    @Override
    public void destroy(AggrNativeData<NativeUnifiedADData> nativeAdDataAggrNativeData) {
        // The SDK object is destroyed before the close is reported, so listeners receive data
        // whose ad object is already destroyed.
        nativeAdDataAggrNativeData.getNativeData().getAdObject().destroy();
        nativeListener.onAdClose(nativeAdDataAggrNativeData);
    }

    @Override
    public void load() {
        // Loading needs a live activity; otherwise the load listener gets ERROR_NOACTIVITY at once
        // and the SDK is not called.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            nativeUnifiedAD.loadData(adCount);
        } else {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // A null or empty batch is reported as ERROR_NOAD, so each answer leads to exactly one of
        // _onAdLoaded or _onAdNotLoaded.
        if (list == null || list.size() == 0) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOAD);
        } else {
            List<AggrNativeData> tmpList = new ArrayList<>();
            for (NativeUnifiedADData adData : list) {
                // Video ads and unrecognised pattern types leave this list empty; a null image URL
                // or null list is skipped rather than added.
                List<String> imgUrls = new ArrayList<>();

                // pattern types 1 and 4 carry a single image, 3 carries an image list, 2 is video
                switch (adData.getAdPatternType()) {
                    case 1:
                    case 4:
                        if (adData.getImgUrl() != null) {
                            imgUrls.add(adData.getImgUrl());
                        }
                        break;
                    case 3:
                        if (adData.getImgList() != null) {
                            imgUrls.addAll(adData.getImgList());
                        }
                        break;
                }

                // Passing this as the data listener routes the wrapper's bindView and destroy
                // calls back to this adapter.
                NativeData<NativeUnifiedADData> nativeData =
                        new NativeData<>(adData.getTitle(), adData.getDesc(), imgUrls, this);

                // A pattern type outside 1 to 4 skips setType, so the wrapper keeps whatever type
                // NativeData starts with.
                switch (adData.getAdPatternType()) {
                    case 1:
                    case 4:
                        nativeData.setType(AdLinguNativeAdData.AdType.IMAGE_SINGLE_LARGE);
                        break;
                    case 3:
                        nativeData.setType(AdLinguNativeAdData.AdType.IMAGE_THREE_SMALL);
                        break;
                    case 2:
                        nativeData.setType(AdLinguNativeAdData.AdType.VIDEO);
                        break;
                }
                nativeData.setAdObject(adData);
                tmpList.add(new AggrNativeData(nativeData));
            }

            loadListener._onAdLoaded(tmpList);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("AdLinguSDK", "gdt native load error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        // Code and message are joined by a space, so code 1 with message "x" arrives as "1 x",
        // tagged with the "gdt" source and the inherited adType.
        loadListener._onAdNotLoaded("gdt", adType, adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    @Override
    public void onADExposed() {
        // Exposure and click carry no ad reference, so listeners cannot tell which ad of a batch
        // was seen or tapped.
        nativeListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        nativeListener.onAdClicked();
    }

    @Override
    public void onADError(AdError adError) {
        LogUtils.e("AdLinguSDK", "gdt native render error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        // Render failures always map to ERROR_RENDER_ERR; the SDK's code and message reach only
        // the log.
        nativeListener.onError(AdLinguError.ERROR_RENDER_ERR);
    }

    @Override
    public void onVideoError(AdError adError) {
        LogUtils.e("AdLinguSDK", "gdt native video error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        nativeListener.onError(AdLinguError.ERROR_VIDEO_RENDER_ERR);
    }

    @Override
    public void onADStatusChanged() {

    }

    /**
     * This and the video callbacks below exist for NativeADMediaListener and do nothing; of the
     * media events only onVideoError is forwarded.
     */
    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoaded(int videoDuration) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoClicked() {

    }

    @Override
    public void onVideoCompleted() {

    }
}
