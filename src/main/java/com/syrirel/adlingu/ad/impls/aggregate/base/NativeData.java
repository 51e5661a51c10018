/*
 * Holds the text and image URLs of one native ad, together with the platform's own ad object and a
 * listener, as a plain mutable holder. The four-argument constructor leaves source null, while the
 * five-argument one fills it in. Fields are public, so the setters are not the only way values
 * change.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import com.syrirel.adlingu.ad.AdLinguNativeAdData;
import com.syrirel.adlingu.ad.AdLinguNativeAdDataListener;

import java.util.List;

/**
 * T is the platform's own ad object, kept in adObject. Neither constructor sets type or adObject,
 * so both stay null until their setters run.
 */
public class NativeData<T> {
    public AdLinguNativeAdDataListener nativeDataListener;

    public String title; // 文本
    public String desc; // 描述
    public String source; // 来源
    public List<String> imageList; // 图片

    public AdLinguNativeAdData.AdType type;

    /**
     * Generic so each platform adapter can read back its own ad type from getAdObject without a
     * cast.
     */
    public T adObject;

    /**
     * Use when the platform gives no source; getSource then returns null.
     */
    public NativeData(String title, String desc, List<String> imageList,AdLinguNativeAdDataListener nativeDataListener) {
        this.title = title;
        this.desc = desc;
        this.imageList = imageList;
        this.nativeDataListener = nativeDataListener;
    }

    public NativeData(String title, String desc, String source, List<String> imageList,AdLinguNativeAdDataListener nativeDataListener) {
        this.title = title;
        this.desc = desc;
        this.source = source;
        this.imageList = imageList;
        this.nativeDataListener = nativeDataListener;
    }

    public T getAdObject() {
        return adObject;
    }

    public AdLinguNativeAdDataListener getNativeDataListener() {
        return nativeDataListener;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The list is stored and returned by reference, so later changes the caller makes to the list
     * it passed in show up here.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getSource() {
        return source;
    }

    public AdLinguNativeAdData.AdType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setAdObject(T adObject) {
        this.adObject = adObject;
    }

    public void setType(AdLinguNativeAdData.AdType type) {
        this.type = type;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
