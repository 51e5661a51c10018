/*
 * Shows one ad response as a FrameLayout. render inflates a layout picked by render style, fills
 * in the title and description, then plays the first video or loads one to three images over HTTP.
 * Exposure is tracked once, on the first scroll or layout pass that finds the view fully wide and
 * at least half tall on screen, and clicks are tracked only after that. Video playback follows
 * activity lifecycle callbacks and scroll visibility; both share currentPosition and a frame
 * retriever that paints the paused frame over the video. Subclasses learn each outcome through the
 * abstract callbacks, and release detaches listeners and drops references.
 */
package com.syrirel.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.R;
import com.syrirel.api.ad.beans.response.VideoVO;

import java.io.IOException;
import java.util.HashMap;

public abstract class NativeAdView extends FrameLayout {

    /**
     * Returned as given by getAdSize and set to null by release.
     */
    private IntPair adSize;
    private LinguAdResponse adResponse;
    /**
     * Set once by onLinguAdExposure; reportClick tracks nothing while it is false.
     */
    private boolean mIsAdExposure = false;
    /**
     * Makes render do its work only on the first call, so a second call inflates no second layout.
     */
    private boolean mIsAdRender = false;
    /**
     * Used to inflate the layout and passed to the click handler; release sets it to null, while
     * the lifecycle code uses getContext instead.
     */
    public Context context;
    /**
     * Milliseconds, as VideoView reports them; the lifecycle callbacks and the scroll listener
     * both save it and seek to it.
     */
    private int currentPosition = 0;//记住当前播放的位置
    /**
     * Set by the completion listener; the next activity resume then unregisters the callbacks
     * instead of restarting playback.
     */
    private boolean mIsVideoCompletion = false;
    /**
     * The video's application-wide callbacks, kept so release and a video error can unregister
     * them.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * initView attaches the exposure listeners here, so exposure checks begin from the first
     * layout pass, even before render has run.
     */
    public NativeAdView(Context context, LinguAdResponse adResponse, IntPair adSize) {
        super(context);
        this.adResponse = adResponse;
        this.adSize = adSize;
        this.context = context;
        initView();
    }


    /**
     * getFrameAtTime takes microseconds, so the saved millisecond position is multiplied by 1000:
     * a pause at 2500 ms asks for the frame nearest 2,500,000 µs, which then covers the video as a
     * still.
     */
    private void interceptFrame(MediaMetadataRetriever mmr, ImageView imageView) {
        Bitmap bitmap = mmr.getFrameAtTime(currentPosition * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    // 初始化Listener
    private void initListener(VideoView videoView, ImageView coverImage, MediaMetadataRetriever mmr) {
        // Without a context no callbacks are registered and lifecycleCallbacks stays null, which
        // release checks for.
        if(getContext() == null) {
            return;
        }
        // Registered on the Application, these callbacks hear every activity, which is why destroy
        // and resume compare the activity with this view's context.
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The host going away ends the video: the callbacks and the retriever are let go.
                if (activity == getContext()) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    releaseRetriever(mmr);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Acts on whichever activity pauses: while the video plays, the position is saved
                // and the frame at it is painted over the video for the later resume.
                if (videoView.isPlaying()) {
                    onVideoPause();
                    videoView.pause();
                    currentPosition = videoView.getCurrentPosition();
                    interceptFrame(mmr, coverImage);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // After completion, the first resume of any activity unregisters these callbacks
                // and leaves the finished video stopped.
                if (mIsVideoCompletion) {
                    ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(this);
                    return;
                }
                // Only the host resuming restarts playback, and not while the ad is mostly hidden.
                if (activity != getContext() || ViewUtils.isMostlyHidden(NativeAdView.this)) {
                    return;
                }
                // A position of 0 means no pause was recorded, so there is no seek; the seek is
                // also skipped when the player already stands at that position.
                if (currentPosition > 0){
                    if(currentPosition != videoView.getCurrentPosition()){
                        videoView.seekTo(currentPosition);
                    }
                } 
                // Until completion, playback restarts on every such resume, even if
                // onActivityPaused did not pause it.
                onVideoStart();
                videoView.start();
            }
        };
        ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Both listeners only call onLinguAdExposure, which removes them once exposure is counted.
     */
    private void initView() {
        getViewTreeObserver().addOnScrollChangedListener(mTreeScrollListener);
        getViewTreeObserver().addOnGlobalLayoutListener(mTreeGlobalLayoutListener);
    }

    /**
     * True when the visible rect covers the full measured width and at least half the height,
     * using integer halving: for a 1080×601 view, a 1080×300 visible rect passes, and a 1079-wide
     * one fails.
     */
    private boolean isAdFullExposure(View view) {
        if (view == null) {
            return false;
        }
        Rect visibleRect = new Rect();
        return view.getGlobalVisibleRect(visibleRect) && visibleRect.width() >= view.getMeasuredWidth()
                && visibleRect.height() >= view.getMeasuredHeight() / 2;
    }

    private ViewTreeObserver.OnScrollChangedListener mTreeScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        public void onScrollChanged() {
            onLinguAdExposure();
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mTreeGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            onLinguAdExposure();
        }
    };

    /**
     * Fetches the image asynchronously; only an OK response is used, and View.post moves decoding
     * and the ImageView updates onto the UI thread. A non-OK response or undecodable bytes end
     * silently, with neither render callback.
     */
    private void loadAdImage(final ImageView imageView, final String url){
        HttpUtil.asyncLoadImage(url, "", new ResponseListener() {
            @Override
            public void onResult(ApiResponse response) {
                if (ApiResponse.ResponseStatus.OK == response.getStatus()) {
                    NativeAdView.this.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                byte[] bytes = response.getBodyBytes();
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                if (bitmap == null) {
                                    return;
                                }
                                // Called once per decoded image, on top of the call at the end of
                                // render, so a three-image ad can report success up to four times.
                                onRenderSuccess();
                                imageView.setVisibility(View.VISIBLE);
                                imageView.setImageBitmap(bitmap);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            } catch (Throwable t) {
                                onRenderFail();
                                LogUtil.logDebug("LinguAd", "加载图片错误",t);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Counts exposure at most once: the flag blocks repeats, and removing both listeners stops
     * further checks after the first full exposure.
     */
    private void onLinguAdExposure() {
        if (isAdFullExposure(this) && !mIsAdExposure) {
            mIsAdExposure = true;
            AdTracker.getInstance().trackExposure(adResponse.getReqId(), adResponse.getId());
            onAdExposure();
            getViewTreeObserver().removeOnScrollChangedListener(mTreeScrollListener);
            getViewTreeObserver().removeOnGlobalLayoutListener(mTreeGlobalLayoutListener);
        }
    }

    public IntPair getAdSize() {
        return adSize;
    }

    /**
     * 广告被点击
     */
    public abstract void onAdClick();

    /**
     * 广告曝光
     */
    public abstract void onAdExposure();

    /**
     * 广告渲染成功
     */
    public abstract void onRenderSuccess();

    /**
     * 广告渲染失败
     */
    public abstract void onRenderFail();

    /**
     * 广告视频初始化
     */
    public abstract void onVideoInit();
    /**
     * 广告视频播放完成
     */
    public abstract void onVideoComplete();
    /**
     * 广告视频暂停
     */
    public abstract void onVideoPause();
    /**
     * 广告视频开始播放
     */
    public abstract void onVideoStart();
    /**
     * 广告视频播放错误
     */
    public abstract void onVideoError(int code,String msg);

    /**
     * 广告关闭
     */
    public abstract void onAdClose();

    /**
     * 释放资源
     */
    public void release() {
        // The exposure listeners and the video callbacks go first, so no later scroll, layout or
        // activity event reaches the released view.
        getViewTreeObserver().removeOnScrollChangedListener(mTreeScrollListener);
        getViewTreeObserver().removeOnGlobalLayoutListener(mTreeGlobalLayoutListener);
        // It stays null for image ads and when initListener returned early for want of a context.
        if (lifecycleCallbacks != null) {
            ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Clears references before notifying onAdClose. reportClick checks adResponse
        // for null, so a click after release tracks nothing.
        adSize = null;
        adResponse = null;
        context = null;
        // onAdClose runs after the clearing, so getAdSize already returns null inside it.
        onAdClose();
    }

    /**
     * Builds the view from adResponse, which must be non-null. The layout, text, media and click
     * handlers are set up in that order, and onRenderSuccess follows at the end unless a video
     * layout lacks its VideoView.
     */
    public void render() {
        if (mIsAdRender) {
            return;
        }
        mIsAdRender = true;
        // Styles without a case keep the left-image layout; for example, style 5 picks the
        // bottom-image layout and style 9 falls back to left-image.
        int layoutId = R.layout.lingu_native_express_left_image;
        // 按渲染样式选择布局
        switch(adResponse.getRenderStyle()){
        case 2:
            layoutId = R.layout.lingu_native_express_left_image;
            break;
        case 3:
            layoutId = R.layout.lingu_native_express_right_image;
            break;
        case 4:
            layoutId = R.layout.lingu_native_express_top_image;
            break;
        case 5:
            layoutId = R.layout.lingu_native_express_bottom_image;
            break;
        case 6:
            layoutId = R.layout.lingu_native_express_text_image;
            break;
        case 7:
            layoutId = R.layout.lingu_native_express_image;
            break;
        case 8:
            layoutId = R.layout.lingu_native_express_three_image;
            break;
        }
        // Inflating with this as root attaches the layout to this view and returns this view, so
        // the lookups below search the inflated content.
        final View contentView = LayoutInflater.from(context).inflate(layoutId, this);
        final ImageView imageView = contentView.findViewById(R.id.lingu_iv_content);
        ImageView closeImage = contentView.findViewById(R.id.lingu_iv_close);
        TextView titleText = contentView.findViewById(R.id.lingu_tv_title);
        TextView descText = contentView.findViewById(R.id.lingu_tv_desc);
        
        // Style 7 puts the title into the description view and uses the description only when the
        // title is null or empty.
        if(adResponse.getRenderStyle() == 7) {
            descText.setText(adResponse.getTitle() != null && !adResponse.getTitle().isEmpty() ? adResponse.getTitle() : adResponse.getDesc()); 
        } else {
            titleText.setText(adResponse.getTitle());
            descText.setText(adResponse.getDesc());
        }

        // Creative type 4 with at least one video takes the video path; anything else with images
        // takes the image path, and otherwise only text is shown.
        if (adResponse.getCreativeType() == 4 && adResponse.getVideos() != null && adResponse.getVideos().size() > 0) {
            final VideoView videoView = contentView.findViewById(R.id.lingu_video_content);
            // With no VideoView in the chosen layout the render stops here: no close or click
            // listener is set and onRenderSuccess is not called.
            if(videoView == null){
                onVideoError(LinguAdError.ERROR_CODE_AD_CONTAINER_NULL, LinguAdError.ERROR_MSG_AD_CONTAINER_NULL);
                return;
            }
            onVideoInit();
            videoView.setBackgroundColor(Color.TRANSPARENT);
            // Kept for frame grabs while paused, and released on completion, error or host
            // destruction.
            final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            VideoVO videoVO = adResponse.getVideos().get(0);
            // The cover image shows until the first video frame renders, when the info listener
            // hides it.
            if(videoVO.getCoverUrls() != null && !videoVO.getCoverUrls().isEmpty() && !videoVO.getCoverUrls().get(0).isEmpty()) {
                loadAdImage(imageView,videoVO.getCoverUrls().get(0));
            }
            videoView.setVideoURI(Uri.parse(videoVO.getVideoUrl()));
            mmr.setDataSource(videoVO.getVideoUrl(), new HashMap<String, String>());
            // Lifecycle callbacks are registered only after the retriever has its data source,
            // since a pause may grab a frame from it.
            initListener(videoView, imageView,mmr);
            videoView.requestFocus();
            // Pauses the video and paints its current frame while the ad is mostly hidden, and
            // seeks back to the saved position and plays when it shows again.
            final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    // A duration of zero or less means the player is not prepared yet, so
                    // scrolling does nothing.
                    if (videoView.getDuration() <= 0) {
                        return;
                    }
                    if (ViewUtils.isMostlyHidden(NativeAdView.this)) {
                        // 当前view不可见时暂停视频
                        if (videoView.isPlaying() && videoView.getCurrentPosition() > 0) {
                            // Requiring a position above 0 keeps a video that has not begun from
                            // being paused and covered.
                            videoView.pause();
                            currentPosition = videoView.getCurrentPosition();
                            interceptFrame(mmr, imageView);
                        }
                    } else {
                        // 如果当前播放器播放时，不执行任何事情
                        if (videoView.isPlaying() ) {
                            return;
                        }
                        // The seek runs only when the player is not already at the saved position.
                        if (currentPosition != videoView.getCurrentPosition()) {
                            videoView.seekTo(currentPosition);
                        }
                        videoView.start();
                    }
                }
            };
            // On preparation the player gets its info listener, crop scaling, and a volume taken
            // from isAutoPlayMuted, and the start and play events are tracked.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            switch(what) {
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                imageView.setVisibility(View.INVISIBLE);
                                break;
                            }
                            return true;
                        }
                    });
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    onVideoStart();
                    boolean isMute = adResponse.isAutoPlayMuted();
                    // Muted ads get volume 0 on both channels; others get full volume 1.
                    mp.setVolume(isMute ? 0f : 1f, isMute ? 0f : 1f);
                    AdTracker.getInstance().trackVideoPlay25Percent(adResponse.getReqId(), adResponse.getId());
                    AdTracker.getInstance().trackVideoPlay(adResponse.getReqId(), adResponse.getId());

                }
            });

            // On completion the scroll listener is removed so scrolling cannot restart the video,
            // and playback stops. An end image then covers the view: the first end image, else the
            // first ad image, else the first cover, each used only when its URL is non-empty.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIsVideoCompletion = true;
                    getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                    onVideoComplete();
                    AdTracker.getInstance().trackVideoCompletion(adResponse.getReqId(), adResponse.getId());
                    videoView.stopPlayback();
                    videoView.setOnCompletionListener(null);
                    videoView.setOnPreparedListener(null);
                    imageView.setVisibility(View.VISIBLE);
                    if(videoVO.getEndImgUrls() != null && videoVO.getEndImgUrls().size() > 0 && !videoVO.getEndImgUrls().get(0).isEmpty()) {
                        loadAdImage(imageView,videoVO.getEndImgUrls().get(0));
                    } else if(adResponse.getImages() != null && adResponse.getImages().size() > 0 && !adResponse.getImages().get(0).isEmpty()) {
                        loadAdImage(imageView,adResponse.getImages().get(0));
                    } else if(videoVO.getCoverUrls() != null && !videoVO.getCoverUrls().isEmpty() && !videoVO.getCoverUrls().get(0).isEmpty()) {
                        loadAdImage(imageView,videoVO.getCoverUrls().get(0));
                    }
                    videoView.suspend();
                    // No more frames are grabbed once the video has ended.
                    releaseRetriever(mmr);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.logDebug("LinguAd","视频播放失败");
                    AdTracker.getInstance().trackVideoLoadFailed(adResponse.getReqId(), adResponse.getId());
                    onVideoError(LinguAdError.ERROR_CODE_AD_LOAD_VIDEO, LinguAdError.ERROR_MSG_AD_LOAD_VIDEO);
                    // A failed video is not resumed or paused again, so its callbacks and
                    // retriever are let go.
                    ((Activity) getContext()).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    releaseRetriever(mmr);
                    return false;
                }
            });
            // VideoView holds this start until the media is prepared, so playback begins once
            // preparation completes.
            videoView.start();
            // Added after start, and removed again only by the completion listener.
            getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);

        } else if (adResponse.getImages() != null && adResponse.getImages().size() > 0) {
            // Style 8 with two or more images fills up to three image views in order, the third
            // only when a third image exists; with one image it uses the single content view.
            if(adResponse.getRenderStyle() == 8 && adResponse.getImages().size() >= 2) {
                final ImageView lImageView = contentView.findViewById(R.id.lingu_image1);
                final ImageView rImageView1 = contentView.findViewById(R.id.lingu_image2);
                final ImageView rImageView2 = contentView.findViewById(R.id.lingu_image3);
                loadAdImage(lImageView,adResponse.getImages().get(0));
                loadAdImage(rImageView1,adResponse.getImages().get(1));
                if (adResponse.getImages().size() > 2) {
                    loadAdImage(rImageView2,adResponse.getImages().get(2));
                }
            } else {
                //取第一张图
                loadAdImage(imageView,adResponse.getImages().get(0));
            }
        }

        // The close button only notifies onAdClose; it does not call release.
        closeImage.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onAdClose();
            }
        });

        // A click is tracked first, then the subclass is told, then the response goes to
        // AdClickHandler with the stored context.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reportClick();
                onAdClick();
                AdClickHandler.getInstance().onAdClick(context, adResponse);
            }
        });
        // Reported as soon as the views are set up, before any image download completes.
        onRenderSuccess();
    }


    /** Releases a frame retriever; InterstitialDialog's video lets go of its own through this too. */
    static void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (IOException ignored) {
            // Only declared by newer platforms; there is nothing more to free.
        }
    }

    /**
     * Clicks before exposure are not tracked, so a click counts only after a full exposure.
     */
    private void reportClick() {
        if (adResponse == null || !mIsAdExposure) {
            return;
        }
        AdTracker.getInstance().trackClick(adResponse.getReqId(), adResponse.getId());
    }
}
