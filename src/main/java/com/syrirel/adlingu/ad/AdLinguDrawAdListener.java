package com.syrirel.adlingu.ad;

import android.view.View;

import java.util.List;

/**
 * Loading, rendering and close callbacks for draw ads. Each loaded item is rendered through
 * AdLinguDrawVodAdData.
 */
public interface AdLinguDrawAdListener extends AdLinguBaseListener {

    /**
     * Draw广告加载结果回调
     * @param dataList  加载成功的广告列表
     */
    void onAdLoaded(List<AdLinguDrawVodAdData> dataList);

    /**
     * 广告渲染成功
     * @param view drawVideoView
     */
    void onRenderSuccess(View view, float wdp, float hdp);

    /**
     * 广告渲染失败
     * @param error 错误信息
     */
    void onRenderFail(AdLinguError error);

    /**
     * 广告关闭
     */
    void onAdClose();
}
