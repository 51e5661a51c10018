package com.syrirel.adlingu.ad;

import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeData;

import java.util.List;

/**
 * 嵌入广告数据类 封装了 自有、三方位数据
 */
public class AdLinguNativeAdData extends AggrNativeData {

    /**
     *    自有渲染:
     *         1、广告主需在 自渲染广告onAdLoaded回调中拿到AdLinguNativeAdData 对象
     *         2、调用 getType 方法获取AdType 根据AdType 构造广告布局
     *         3、调用 {@link AdLinguNativeAdData#bindView(AdLinguNativeAdData, ViewGroup, View, ViewGroup, List)}
     *          在getType 方法返回的AdType为 IMAGE_SINGLE_LARGE 或者 VIDEO 时 adLinguVideoView 不能为空，其他情况
     *          adLinguVideoView 传入空即可
     *  三方渲染:
     *       三方广告可直接调用 bindView 方法直接把广告view添加到mViewList 或者 mediaView 容器中，adLinguVideoView 传空即可
     * @param nativeAdData
     * @param groupView  广告类容器  若设定固定大小在必须在此设定
     * @param adLinguVideoView  广告视频view container 如果是广告类型为 自渲染视频,此处传入的对应容器。
     * @param clickView    点击view
     * @param mViewList 创意区域
     */
    public void bindView(AdLinguNativeAdData nativeAdData,
                  ViewGroup groupView,
                  View adLinguVideoView,
                  ViewGroup clickView,
                  List<View> mViewList) {

        // Does nothing when no data listener is attached, so the views stay unbound.
        if(getNativeDataListener()!=null){
            getNativeDataListener().bindView(nativeAdData,groupView,adLinguVideoView,clickView,mViewList);
        }
    }

    /**
     * 释放数据引用（ActivityDestroy 时候调用）
     */
    public void destroy(AdLinguNativeAdData nativeAdData) {
        // Does nothing when no data listener is attached.
        if(getNativeDataListener()!=null){
            getNativeDataListener().destroy(nativeAdData);
        }
    }

    /**
     * 广告类型
     */
    public AdType getType(){
        // Same value as getAdType(). Choose the layout from it before calling bindView.
        return getAdType();
    }

    /**
     * 广告title
     */
    @Override
    public String getTitle(){
        return super.getTitle();
    }

    /**
     * 广告描述
     */
    @Override
    public String getDesc(){
        return super.getDesc();
    }

    /**
     * 广告来源
     */
    @Override
    public String getSource(){
        return super.getSource();
    }

    /**
     * 图片列表
     */
    @Override
    public List<String> getImages(){
        return super.getImages();
    }

    /**
     * IMAGE_SINGLE_LARGE and VIDEO require a non-null adLinguVideoView in bindView.
     */
    public enum AdType {
        IMAGE_SINGLE_SMALL,
        IMAGE_SINGLE_LARGE,
        IMAGE_THREE_SMALL,
        VIDEO;
    }

}
