/*
 * Native ad that exposes the response's text and media fields and can render its first video into
 * a caller-supplied MediaView. A flag lets bindView and bindMediaView each act only once per
 * object. The video path shows an optional cover and plays the video in a layout kept hidden until
 * prepared. It reports load, start, completion and failure through AdTracker. It pauses and
 * resumes the video as the view scrolls out of and back into sight, or as activities pause and the
 * host resumes. When playback finishes, it swaps the video for an end image. playPosition is
 * shared by the scroll listener and the lifecycle callbacks so that both resume from the same
 * point.
 */
package com.syrirel.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdNativeData;
import com.syrirel.api.ad.LinguAdNativeEventListener;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.MediaView;
import com.syrirel.api.ad.NativeAdMediaListener;
import com.syrirel.api.ad.beans.config.LinguVideoOption;
import com.syrirel.api.ad.beans.response.VideoVO;

import java.util.List;

public class NativeVideoAdData extends BaseAdView implements LinguAdNativeData {

    private static final String TAG = "LinguAd";

    /**
     * Set on the first bindView call; later calls return without binding again.
     */
    public boolean viewBound = false;
    /**
     * Set on the first bindMediaView call, before any validation, so even a call that fails on its
     * url blocks further binding.
     */
    public boolean mediaBound = false;
    /**
     * The last paused playback position, in milliseconds. The scroll listener and onActivityPaused
     * write it when they pause the video, and the scroll listener and onActivityResumed read it to
     * resume.
     */
    public int playPosition = 0;

    public NativeVideoAdData(LinguAdResponse adResponse) {
        super(true, adResponse);
    }

    @Override
    public String getTitle() {
        return adResponse.getTitle();
    }

    @Override
    public String getSource() {
        return adResponse.getSource();
    }

    @Override
    public String getDesc() {
        return adResponse.getDesc();
    }

    @Override
    public List<String> getImages() {
        return adResponse.getImages();
    }

    @Override
    public List<VideoVO> getVideos() {
        return adResponse.getVideos();
    }

    @Override
    public void setVideoMute(boolean isMute) {

    }

    @Override
    public void renderCreative() {

    }

    @Override
    public void bindView(Context context, ViewGroup view, LinguAdNativeEventListener nativeViewListener) {
        if (viewBound) {
            return;
        }
        // The flag is set before init and showAd, so a second call stays a no-op even if either of
        // them throws.
        viewBound = true;
        super.init(context, view, true, nativeViewListener);
        showAd(adResponse);
    }

    @Override
    public void bindMediaView(MediaView view, LinguVideoOption config, NativeAdMediaListener listener) {
        if (mediaBound) {
            // the media view can only be bound once
            return;
        }
        mediaBound = true;
        // Assumes at least one video; an empty list throws IndexOutOfBoundsException.
        List<VideoVO> videoVOs = adResponse.getVideos();
        final VideoVO videoVO = videoVOs.get(0);

        // The cover, when there is one, goes in first. The video layout is added over it and
        // stays invisible until prepared, so the cover shows while loading.
        if (videoVO.getCoverUrls() != null && !videoVO.getCoverUrls().isEmpty()) {
            showImage(videoVO.getCoverUrls().get(0), view);
        }

        // Reads the url from the same first entry. A null url reports an error to the listener
        // without adding a video, which leaves any cover in place.
        String videoUrl = videoVOs.get(0).getVideoUrl();
        if (videoUrl == null) {
            listener.onVideoError(LinguAdError.ERROR_CODE_AD_RESPONSE_NULL, LinguAdError.ERROR_MSG_AD_RESPONSE_NULL);
            return;
        }

        // Both views use the base view's context, which registerLifecycleCallbacks casts to
        // Activity.
        final VideoView videoView = new VideoView(getContext());
        final LinearLayout layout = new LinearLayout(getContext());

        attachVideo(view, videoView, layout);
        registerLifecycleCallbacks(videoView);

        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.requestFocus();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                layout.setVisibility(View.VISIBLE);
                // Scales frames to fill the view and crops the overflow instead of letterboxing.
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

                listener.onVideoResume();
                AdTracker.getInstance().trackVideoLoaded(adResponse.getReqId(), adResponse.getId());
                AdTracker.getInstance().trackVideoPlay(adResponse.getReqId(), adResponse.getId());
            }
        });


        // Pauses the video when the view is scrolled mostly out of sight and resumes it from
        // playPosition when the view returns. The position is read after pause, so the resume
        // seeks to where playback actually stopped.
        final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (videoView.getDuration() > 0) { // process scroll event only after video is ready
                    if (ViewUtils.isMostlyHidden(view)) { // mostly hidden
                        // The position check stops an early scroll, before playback has advanced,
                        // from saving 0 here.
                        if (videoView.isPlaying() && videoView.getCurrentPosition() > 0) {
                            videoView.pause();
                            playPosition = videoView.getCurrentPosition();
                        }
                    } else { // mostly visible, resume
                        if (!videoView.isPlaying()) {
                            if (playPosition != videoView.getCurrentPosition()) {
                                videoView.seekTo(playPosition);
                            }
                            videoView.start();
                        }
                    }
                }
            }
        };

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Removing this listener first stops a later scroll from restarting the finished
                // video. Otherwise it would see a stopped player with a positive duration in a
                // visible view.
                view.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                listener.onVideoCompleted();
                AdTracker.getInstance().trackVideoCompletion(adResponse.getReqId(), adResponse.getId());

                // bind image after video completes
                videoView.stopPlayback();

                // Drops any further prepare or completion callbacks from this player.
                videoView.setOnCompletionListener(null);
                videoView.setOnPreparedListener(null);

                // The end image is the first candidate that exists, is in a non-empty list and is
                // a non-empty string, checked in this order: the video's end image, the ad's first
                // image, then the video's cover. If none qualifies, no image replaces the stopped
                // video.
                if (videoVO.getEndImgUrls() != null && videoVO.getEndImgUrls().size() > 0 && !videoVO.getEndImgUrls().get(0).isEmpty()) {
                    showImage(videoVO.getEndImgUrls().get(0), view);

                } else if (adResponse.getImages() != null && adResponse.getImages().size() > 0 && !adResponse.getImages().get(0).isEmpty()) {

                    showImage(adResponse.getImages().get(0), view);

                } else if (videoVO.getCoverUrls() != null && !videoVO.getCoverUrls().isEmpty() && !videoVO.getCoverUrls().get(0).isEmpty()) {


                    showImage(videoVO.getCoverUrls().get(0), view);

                }

                // Releases the player's resources after the image, if any, has replaced the video
                // layout.
                videoView.suspend();
            }
        });

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.logDebug(TAG, "视频播放失败");

                AdTracker.getInstance().trackVideoLoadFailed(adResponse.getReqId(), adResponse.getId());
                listener.onVideoError(LinguAdError.ERROR_CODE_AD_LOAD_VIDEO, LinguAdError.ERROR_MSG_AD_LOAD_VIDEO);

                // Returning false leaves the error to VideoView's default handling after the
                // failure has been reported.
                return false;
            }

        });

        layout.setVisibility(View.INVISIBLE);
        // Calling start before preparation is allowed: VideoView records it and begins playback
        // once the media is prepared.
        videoView.start();

        // The listener is attached to the MediaView's tree observer and is removed only in the
        // completion listener.
        view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    /**
     * These callbacks fire for every activity of the application, not only the one hosting this
     * ad. They unregister when the host activity is destroyed.
     */
    public final void registerLifecycleCallbacks(final VideoView videoView) {
        // Without a context nothing is registered. Otherwise the context has to be an Activity, or
        // the cast throws ClassCastException.
        if (getContext() == null) {
            return;
        }
        ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityResumed(Activity activity) {

                // The host resuming restarts playback from the saved position, unless the video
                // is scrolled mostly out of sight.
                if (!activity.equals(getContext()) || ViewUtils.isMostlyHidden(videoView)) {
                    return;
                }
                if (playPosition != videoView.getCurrentPosition()) {
                    videoView.seekTo(playPosition);
                }
                videoView.start();
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle b) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Unlike onActivityResumed, there is no host check here, so any activity of the
                // app pausing also pauses a playing video and saves its position.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playPosition = videoView.getCurrentPosition();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the host's destruction clears the base view's parentView and unregisters
                // this callback, so the application stops holding it from then on.
                if (activity.equals(getContext())) {
                    parentView.removeAllViews();
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle b) {
            }
        });
    }

    /**
     * Wraps the VideoView in a vertical LinearLayout that is full width, content height and
     * centred both ways, then appends it to the MediaView after any cover already there.
     */
    public final void attachVideo(MediaView parentView, VideoView videoView, LinearLayout layout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        layout.setLayoutParams(layoutParams);
        layout.addView(videoView);

        parentView.addView(layout);
    }


    /**
     * Removes every child of parentView before adding the image, so it replaces the video layout
     * or an earlier image instead of stacking on them. The ImageView is added at once and filled
     * in when the download in loadImage finishes. FIT_XY stretches it to the view without keeping
     * its aspect ratio.
     */
    public final void showImage(String url, ViewGroup parentView) {
        ImageView imageView = new ImageView(getContext());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        loadImage(url, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        parentView.removeAllViews();
        parentView.addView(imageView, params);
    }

    /**
     * Downloads the image asynchronously. Only on an OK status does it decode the body on the main
     * thread and set it on the view; any other status leaves the view empty.
     */
    public final void loadImage(String url, final ImageView imageView) {
        HttpUtil.asyncLoadImage(url, "", new ResponseListener() {
            @Override
            public void onResult(final ApiResponse response) {
                if (ApiResponse.ResponseStatus.OK == response.getStatus()) {
                    // The try only covers handing the task to the main thread; an error thrown
                    // inside run is not caught here.
                    try {
                        MainThreadExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                byte[] data = response.getBodyBytes();
                                // decodeByteArray returns null for bytes it cannot decode, and
                                // setting that null clears the image.
                                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Throwable e) {
                        LogUtil.logDebug(TAG, "加载图片错误", e);
                    }
                }
            }
        });
    }
}
