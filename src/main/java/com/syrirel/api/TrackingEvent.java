/*
 * Holds one ad tracking event: the TrackInfo request to send, its timestamps, touch coordinates,
 * click id and video playback values. The replace methods substitute those values for __NAME__
 * macros in the request's first URL and in its body, changing the request in place. The static
 * helpers map an EventType to a TrackInfo track type and split an AdInfo's matching entries into
 * single-URL copies, which suits the replace methods, since they rewrite only the first URL.
 */
package com.syrirel.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *广告跟踪事件
 */
public class TrackingEvent {

  /**
   * Every constant has its own case in toTrackType; a constant added without one maps to -1, and
   * filterByType then returns null.
   */
  public enum EventType{
    SHOW,
    CLICK,
    DOWNLOAD,
    DOWNLOADED,
    INSTALL,
    INSTALLED,
    STARTED,
    DEEPLINK_FAIL,
    DEEPLINK_SUCCESS,
    VIDEO_PLAY_START,
    VIDEO_PLAY_25_PERCENT,
    VIDEO_PLAY_50_PERCENT,
    VIDEO_PLAY_75_PERCENT,
    VIDEO_PLAY_COMPLETED,
    VIDEO_LOADED_SUCCESS,
    VIDEO_LOADED_FAIL,
  }

  
  /**
   * The request whose first URL and body the replace methods rewrite in place.
   */
  public TrackInfo request;
  public EventType eventType;
  public long timestamp; // 事件发送时间戳
  public long eventTimeStart; // 事件发生开始时间戳
  public long eventTimeEnd; // 事件发生结束时间戳

  // 点击坐标
  public double upX ;
  public double upY ;
  public double downX ;
  public double downY ;

  /**
   * The a-prefixed coordinates fill the __ADOWN_ and __AUP_ macros, apart from the plain up and
   * down pair.
   */
  public double adUpX ;
  public double adUpY ;
  public double adDownX ;
  public double adDownY ;

  // 点击id
  public String clickId;

  //video info
  public int videoTime;
  /**
   * Video values go only into the __VIDEO_ macros, as decimal integers; constructors other than
   * the full one leave them 0.
   */
  public int videoBehavior;
  public int videoPlayCurrent;
  public int videoStartTime;
  public int videoEndTime;
  public int videoFirstFrame;
  public int videoLastFrame;
  public int videoScene;
  public int videoPlayType;
  public int videoStatus;

  /**
   * True writes coordinates as truncated integers, false with three decimals: 123.4567 becomes 123
   * or 123.457. String.format uses the default locale, so the decimal separator follows it.
   */
  public boolean useIntegerFormat = false;
  
  /**
   * Leaves coordinates and video values at 0 and clickId null, which the coordinate macro writes
   * as the text null.
   */
  public TrackingEvent(EventType eventType, TrackInfo request, long timestamp, long eventTimeStart, long eventTimeEnd) {
      this.eventType = eventType;
      this.request = request;
      this.timestamp = timestamp;
      this.eventTimeStart = eventTimeStart;
      this.eventTimeEnd = eventTimeEnd;
  }

  /**
   * Sets the click fields; the video values stay 0.
   */
  public TrackingEvent(EventType eventType, TrackInfo request,
                       double upX,double upY,double downX,double downY,
                       double adUpX,double adUpY,double adDownX,double adDownY,
                       String clickId,
                       long timestamp, long eventTimeStart, long eventTimeEnd,
                       boolean useIntegerFormat) {
    this(eventType,request,timestamp,eventTimeStart,eventTimeEnd);
    this.upX = upX;
    this.upY = upY;
    this.downX = downX;
    this.downY = downY;
    this.adUpX = adUpX;
    this.adUpY = adUpY;
    this.adDownX = adDownX;
    this.adDownY = adDownY;
    this.clickId = clickId;
    this.useIntegerFormat = useIntegerFormat;
  }

  public TrackingEvent(EventType eventType, TrackInfo request,
                       double upX,double upY,double downX,double downY,
                       double adUpX,double adUpY,double adDownX,double adDownY,
                       String clickId,
                       long timestamp, long eventTimeStart, long eventTimeEnd,
                       int videoTime,
                       int videoBehavior,
                       int videoPlayCurrent,
                       int videoStartTime,
                       int videoEndTime,
                       int videoFirstFrame,
                       int videoLastFrame,
                       int videoScene,
                       int videoPlayType,
                       int videoStatus,
                       boolean useIntegerFormat) {
    this(eventType,request,timestamp,eventTimeStart,eventTimeEnd);
    this.upX = upX;
    this.upY = upY;
    this.downX = downX;
    this.downY = downY;
    this.adUpX = adUpX;
    this.adUpY = adUpY;
    this.adDownX = adDownX;
    this.adDownY = adDownY;
    this.clickId = clickId;

    this.videoTime = videoTime;
    this.videoBehavior = videoBehavior;
    this.videoPlayCurrent = videoPlayCurrent;
    this.videoStartTime = videoStartTime;
    this.videoEndTime = videoEndTime;
    this.videoFirstFrame = videoFirstFrame;
    this.videoLastFrame = videoLastFrame;
    this.videoScene = videoScene;
    this.videoPlayType = videoPlayType;
    this.videoStatus = videoStatus;
    this.useIntegerFormat = useIntegerFormat;
  }


  /**
   * Each macro is replaced everywhere in the string, in the order shown; __OFFSET_X__ and
   * __OFFSET_Y__ reuse upX and upY. The int cast truncates toward zero, so -2.7 becomes -2.
   */
  public final String replaceCoordinateMacros(String url){
    return url
            .replace("__DOWN_X__", this.useIntegerFormat ? String.format("%d",(int)this.downX) : String.format("%.3f", this.downX))
            .replace("__DOWN_Y__", this.useIntegerFormat ? String.format("%d",(int)this.downY) : String.format("%.3f", this.downY))
            .replace("__UP_X__", this.useIntegerFormat ? String.format("%d",(int)this.upX) : String.format("%.3f", this.upX))
            .replace("__UP_Y__", this.useIntegerFormat ? String.format("%d",(int)this.upY) : String.format("%.3f", this.upY))
            .replace("__ADOWN_X__", this.useIntegerFormat ? String.format("%d",(int)this.adDownX) : String.format("%.3f", this.adDownX))
            .replace("__ADOWN_Y__", this.useIntegerFormat ? String.format("%d",(int)this.adDownY) : String.format("%.3f", this.adDownY))
            .replace("__AUP_X__", this.useIntegerFormat ? String.format("%d",(int)this.adUpX) : String.format("%.3f", this.adUpX))
            .replace("__AUP_Y__", this.useIntegerFormat ? String.format("%d",(int)this.adUpY) : String.format("%.3f", this.adUpY))
            .replace("__OFFSET_X__", this.useIntegerFormat ? String.format("%d",(int)this.upX) : String.format("%.3f", this.upX))
            .replace("__OFFSET_Y__", this.useIntegerFormat ? String.format("%d",(int)this.upY) : String.format("%.3f", this.upY))
            .replace("__CLICK_ID__", String.format("%s",this.clickId));
  }

  /**
   * All three times are written as plain decimal longs.
   */
  public final String replaceTimeMacros(String url){
    return url
            .replace("__TS__", this.timestamp+"")
            .replace("__EVENT_TIME_START__", String.format("%d", this.eventTimeStart))
            .replace("__EVENT_TIME_END__", String.format("%d", this.eventTimeEnd));
  }

  /**
   * Tokens are matched literally, exactly as spelled here.
   */
  public final String replaceVideoMacros(String url) {
    return url
        .replace("__VIDEO_TIME__", String.format("%d", this.videoTime))
        .replace("__VIDEO_BEHAVIOR__", String.format("%d", this.videoBehavior))
        .replace("__VIDEO__PLAY_CUR__", String.format("%d", this.videoPlayCurrent))
        .replace("__VIDEO_START_TIME__", String.format("%d", this.videoStartTime))
        .replace("__VIDEO_END_TIME__", String.format("%d", this.videoEndTime))
        .replace("__VIDEO_PLAY_FIRSR_FRAME__", String.format("%d", this.videoFirstFrame))
        .replace("__VIDEO_PLAY_LAST_FRAME__", String.format("%d", this.videoLastFrame))
        .replace("__VIDEO_SCENE__", String.format("%d", this.videoScene))
        .replace("__VIDEO_PLAY_TYPE__", String.format("%d", this.videoPlayType))
            .replace("__VIDEO_STATUS__", String.format("%d",this.videoStatus));
  }

  /**
   * A null or empty method counts as GET, as does GET in any letter case; POST or any other value
   * gives false.
   */
  public boolean isGetRequest(){
      return TextUtils.isEmpty(this.request.getMethod()) || "GET".equalsIgnoreCase(this.request.getMethod());
  }

  /**
   * Applies the three macro groups in turn to the request and returns this event for chaining; the
   * request is changed in place, not copied.
   */
  public TrackingEvent replaceAllMacros(){
      replaceCoordinateUrls();
      replaceTimeUrls();
      replaceVideoUrls();
      return this;
  }

  /**
   * Only the first URL is rewritten, and the request must hold at least one URL, or get(0) throws;
   * a null body is left alone.
   */
  public final void replaceCoordinateUrls(){
   this.request.getUrls().set(0, replaceCoordinateMacros(this.request.getUrls().get(0)));
   if (this.request.getContent() != null){
       this.request.setContent(replaceCoordinateMacros(this.request.getContent()));
   }
  }

  public final void replaceTimeUrls(){
    this.request.getUrls().set(0, replaceTimeMacros(this.request.getUrls().get(0)));
    if (this.request.getContent() != null){
      this.request.setContent(replaceTimeMacros(this.request.getContent()));
    }
  }

  public final void replaceVideoUrls(){
    this.request.getUrls().set(0, replaceVideoMacros(this.request.getUrls().get(0)));
    if (this.request.getContent() != null){
      this.request.setContent(replaceVideoMacros(this.request.getContent()));
    }
  }

  public String getContentType(){
    return this.request.getContentType();
  }

  /**
   * Throws when the request has no URLs.
   */
  public String getFirstUrl(){
    return this.request.getUrls().get(0);
  }

  public String getBody(){
      return this.request.getContent();
  }

  /**
   * Unmatched values give -1, which filterByType turns into a null result; a null eventType throws
   * when switched on.
   */
  public static int toTrackType(EventType eventType) {

    int trackType = -1;
    switch (eventType) {
    case SHOW:
      trackType = TrackInfo.TRACK_TYPE_SHOW;
      break;
    case CLICK:
      trackType = TrackInfo.TRACK_TYPE_CLICK;
      break;
    case DOWNLOAD:
      trackType = TrackInfo.TRACK_TYPE_DOWNLOAD;
      break;
    case DOWNLOADED:
      trackType = TrackInfo.TRACK_TYPE_DOWNLOADED;
      break;
    case INSTALL:
      trackType = TrackInfo.TRACK_TYPE_INSTALL;
      break;
    case INSTALLED:
      trackType = TrackInfo.TRACK_TYPE_INSTALLED;
      break;
    case STARTED:
      trackType = TrackInfo.TRACK_TYPE_STARTED;
      break;
    case DEEPLINK_FAIL:
      trackType = TrackInfo.TRACK_TYPE_DEEPLINK_FAIL;
      break;
    case DEEPLINK_SUCCESS:
      trackType = TrackInfo.TRACK_TYPE_DEEPLINK_SUCCESS;
      break;
    case VIDEO_PLAY_START:
      trackType = TrackInfo.TRACK_TYPE_VIDEO_PLAY_START;
      break;
    case VIDEO_PLAY_25_PERCENT:
      trackType = TrackInfo.TRACK_TYPE_VIDEO_PLAY_25_PERCENT;
      break;
    case VIDEO_PLAY_50_PERCENT:
      trackType = TrackInfo.TRACK_TYPE_VIDEO_PLAY_50_PERCENT;
      break;
    case VIDEO_PLAY_75_PERCENT:
      trackType = TrackInfo.TRACK_TYPE_VIDEO_PLAY_75_PERCENT;
      break;
    case VIDEO_PLAY_COMPLETED:
      trackType = TrackInfo.TRACK_TYPE_VIDEO_PLAY_COMPLETED;
      break;
    case VIDEO_LOADED_SUCCESS:
      trackType = TrackInfo.TRACK_TYPE_VIDEO_LOADED_SUCCESS;
      break;
    case VIDEO_LOADED_FAIL:
      trackType = TrackInfo.TRACK_TYPE_VIDEO_LOADED_FAIL;
      break;
    }

    return trackType;
  }

  /**
   * Returns null for type -1 or no track list, otherwise a new, possibly empty list with one copy
   * per URL: an entry of the wanted type with URLs a and b yields two copies, one holding only a
   * and one only b, each sharing the entry's method, content type and body. Entries with null or
   * empty URL lists are skipped.
   */
  public static List<TrackInfo> filterByType(int trackType, AdInfo adInfo) {

    if (trackType == -1 || adInfo.getTrackUrls() == null) {
      return null;
    }
    List<TrackInfo> cbList = new ArrayList<TrackInfo>();
    for (TrackInfo t : adInfo.getTrackUrls()) {
      if (t.getType() == trackType) {
        if (t.getUrls() != null && t.getUrls().size() > 0) {
          for (String url : t.getUrls()) {
            TrackInfo copy = new TrackInfo();
            copy.setType(t.getType());
            copy.setMethod(t.getMethod());
            copy.setContentType(t.getContentType());
            copy.setContent(t.getContent());
            List<String> urls = new ArrayList<String>();
            urls.add(url);
            copy.setUrls(urls);
            cbList.add(copy);
          }
        }
      }
    }
    return cbList;
  }

  /**
   * Maps the event with toTrackType, so it returns null for an unmapped event.
   */
  public static List<TrackInfo> filterByEvent(EventType eventType, AdInfo adInfo) {
    return filterByType(toTrackType(eventType), adInfo);
  }
}
