/*
 * Represents a self-rendered feed ad as handed to LinguAdNativeListener. It exposes text, image
 * and video fields for the app's own layout, methods that bind a view group and a MediaView, each
 * with its own listener, and a mute switch for the video.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.syrirel.api.ad.beans.config.LinguVideoOption;
import com.syrirel.api.ad.beans.response.VideoVO;

import java.util.List;

public interface LinguAdNativeData {
    public void bindMediaView(MediaView mediaView, LinguVideoOption option, NativeAdMediaListener mediaListener);

    public void bindView(Context context, ViewGroup viewGroup, LinguAdNativeEventListener eventListener);

    public String getDesc();

    public List<String> getImages();

    public String getSource();

    public String getTitle();

    public List<VideoVO> getVideos();

    public void setVideoMute(boolean mute);
}
