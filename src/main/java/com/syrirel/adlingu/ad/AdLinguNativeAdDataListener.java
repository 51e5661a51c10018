/*
 * Handler behind AdLinguNativeAdData: when a handler is set, that class forwards its bindView and
 * destroy calls here.
 */
package com.syrirel.adlingu.ad;

import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeData;

import java.util.List;

/**
 * 嵌入广告数据监听类
 */
public interface AdLinguNativeAdDataListener {

    void bindView(AggrNativeData nativeAdData, ViewGroup groupView,View mediaView,
                  ViewGroup clickView, List<View> mViewList);

    void destroy(AggrNativeData nativeAdData);
}
