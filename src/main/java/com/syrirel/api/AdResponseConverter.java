/*
 * Copies each SDK-internal AdInfo into a public LinguAdResponse field by field, keeping the list
 * order and stamping every entry with the request id. Null or empty input returns null, and so
 * does any exception while copying, after it is logged; callers get either a full list or null.
 */
package com.syrirel.api;

import com.syrirel.api.ad.LinguAdResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK内部广告信息转化为对外广告信息
 */
public class AdResponseConverter {

    public static List<LinguAdResponse> convert(String reqId, List<AdInfo> adInfoList){
        try {
            if(adInfoList==null|| adInfoList.size()==0){
                return null;
            }
            List<LinguAdResponse> responseList = new ArrayList<>(adInfoList.size());

            for (AdInfo adInfo : adInfoList) {
                LinguAdResponse response = new LinguAdResponse();

                response.setReqId(reqId);
                response.setId(adInfo.getId());
                response.setAppName(adInfo.getAppName());
                response.setCreativeType(adInfo.getCreativeType());
                response.setDesc(adInfo.getDesc());
                response.setDownloadUrl(adInfo.getDownloadUrl());
                response.setIcons(adInfo.getIcons());
                response.setImages(adInfo.getImages());
                response.setInteractionType(adInfo.getInteractionType());
                response.setSource(adInfo.getSource());
                response.setPackageName(adInfo.getPackageName());
                response.setTitle(adInfo.getTitle());
                response.setClickAdUrl(adInfo.getClickAdUrl());
                response.setDeeplink(adInfo.getDeeplink());
                response.setVideos(adInfo.getVideos());
                response.setReportCoordinatesInteger(adInfo.isReportCoordinatesInteger());
                response.setRenderStyle(adInfo.getRenderStyle());
                responseList.add(response);
            }
            return responseList;
        } catch (Throwable e) {
            LogUtil.logError("LinguAd", "LinguAd convert failed", e);
        }
        return null;
    }

}
