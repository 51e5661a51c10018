/*
 * Loads non-template feed ads through the openadsdk TTAdNative and hands them to the aggregation
 * layer as AggrNativeData. load checks the activity, builds an AdSlot and requests adCount ads,
 * with this object as the FeedAdListener, and then either onFeedAdLoad or onError reports to
 * loadListener. Each loaded TTFeedAd is wrapped in a NativeData with its title, description,
 * source, image URLs and a type mapped from its image mode, and is kept as the ad object. bindView
 * needs that loaded data, since it casts the object back and registers the views with this object
 * as the interaction listener, whose click and show callbacks go to nativeListener.
 */
package com.syrirel.adlingu.toutiao.adapter.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguNativeAdData;
import com.syrirel.adlingu.ad.AdLinguNativeAdDataListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNative;
import com.syrirel.adlingu.ad.impls.aggregate.base.NativeData;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import com.syrirel.adlingu.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAggrNativeAd extends BaseAggrNative implements
        TTAdNative.FeedAdListener, TTNativeAd.AdInteractionListener, AdLinguNativeAdDataListener {

    /**
     * Created once in the constructor from the SDK's ad manager for the given activity and reused
     * by every load call.
     */
    private TTAdNative ttAdNative;

    /**
     * 穿山甲原生广告拉取，非模板
     */
    public TTAggrNativeAd(@NonNull Activity activity, @NonNull String placeId,
                          @NonNull IAggrNativeLoadListener loadListener,
                          @NonNull IAggrNativeListener nativeListener,
                          float width, float height) {
        super(activity, placeId, loadListener, nativeListener, width, height);
        this.ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void bindView(@NonNull AggrNativeData aggrNativeData,
                         @NonNull ViewGroup videoContainer, @NonNull View container,
                         @NonNull ViewGroup clickZone, @NonNull List<View> clickViews) {
        // Clearing first leaves only the caller's container inside videoContainer, so binding
        // twice to the same group does not stack views.
        videoContainer.removeAllViews();
        videoContainer.addView(container);
        NativeData data = aggrNativeData.getNativeData();
        // The cast holds only for data built in onFeedAdLoad, which stores the TTFeedAd through
        // setAdObject.
        TTFeedAd ttFeedAd = (TTFeedAd) data.getAdObject();
        // The same clickViews list is passed as both the click views and the creative views, and
        // both resulting callbacks end in nativeListener.onAdClicked.
        ttFeedAd.registerViewForInteraction(videoContainer, clickViews, clickViews, this);
    }

    @Override
    public void destroy(@NonNull AggrNativeData aggrNativeData) {
        // Only notifies the listener; nothing on the TTFeedAd is released here.
        nativeListener.onAdClose(aggrNativeData);
    }

    @Override
    public void load() {
        // A null or finishing activity ends the load with ERROR_NOACTIVITY before any SDK request
        // is made.
        if(activityRef.get() == null || activityRef.get().isFinishing()){
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // The image size is fixed at 640x320 whatever width and height were given to the
        // constructor; the count comes from the base class's adCount.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeId) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adCount)
                .build();

        ttAdNative.loadFeedAd(adSlot, this);
    }

    @Override
    public void show() {
    }


    @Override
    public void onError(int code, String message) {
        // The SDK failure goes out with the "csj" tag, adType and one text joining code and
        // message, so code 40000 with message "x" becomes "40000 x".
        LogUtils.e("AdLinguSDK", "tt native load error " + code + " " + message);
        loadListener._onAdNotLoaded("csj", adType, code + " " + message);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        // A null or empty list is reported as no fill (ERROR_NOAD), not as an SDK error.
        if(ads == null || ads.size() == 0){
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOAD);
            return;
        }
        List<AggrNativeData> aggrDataList = new ArrayList<>();
        for (TTFeedAd data : ads) {
            // Image URLs keep the SDK's order; a null image list gives an empty list instead of
            // dropping the ad.
            List<String> imageList = new ArrayList<>();
            if(data.getImageList() != null){
                for (TTImage image : data.getImageList()){
                    imageList.add(image.getImageUrl());
                }
            }
            NativeData nativeData = new NativeData<>(data.getTitle(), data.getDescription(), data.getSource(),
                    imageList, this);
            // Only modes 2 to 5 set a type, so mode 3 becomes IMAGE_SINGLE_LARGE while any other
            // mode leaves the type NativeData was built with.
            switch (data.getImageMode()){
                case 2:
                    nativeData.setType(AdLinguNativeAdData.AdType.IMAGE_SINGLE_SMALL);
                    break;
                case 3:
                    nativeData.setType(AdLinguNativeAdData.AdType.IMAGE_SINGLE_LARGE);
                    break;
                case 4:
                    nativeData.setType(AdLinguNativeAdData.AdType.IMAGE_THREE_SMALL);
                    break;
                case 5:
                    nativeData.setType(AdLinguNativeAdData.AdType.VIDEO);
                    break;
            }
            // bindView casts this object back to TTFeedAd.
            nativeData.setAdObject(data);
            aggrDataList.add(new AggrNativeData(nativeData));
        }
        // All ads of one response are delivered in a single call, in the order the SDK returned
        // them.
        loadListener._onAdLoaded(aggrDataList);
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
        nativeListener.onAdClicked();
    }

    /**
     * Creative clicks are reported exactly like ordinary clicks, so the listener cannot tell them
     * apart.
     */
    @Override
    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
        nativeListener.onAdClicked();
    }

    @Override
    public void onAdShow(TTNativeAd ttNativeAd) {
        nativeListener.onAdShow();
    }
}
