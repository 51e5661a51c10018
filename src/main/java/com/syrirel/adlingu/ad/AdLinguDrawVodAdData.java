/*
 * Contract for one loaded draw ad item: render puts its large image into a container, and
 * getMediaView returns a playable video view or null.
 */
package com.syrirel.adlingu.ad;

import android.view.View;
import android.view.ViewGroup;

public interface AdLinguDrawVodAdData {

    /**
     * 将大图显示在指定的容器中
     */
    void render(ViewGroup container);

    /**
     * 获取视频广告播放view
     * @return  返回可以直接加载的view 否则返回空
     */
    View getMediaView(ViewGroup container);
}
