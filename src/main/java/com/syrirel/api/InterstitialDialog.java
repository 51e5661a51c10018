/*
 * Shows one ad response in a non-cancelable dialog as a video or an image, reporting exposure,
 * clicks and video progress through AdTracker and the listeners. The constructor runs setupView,
 * which binds the close and click handlers and then either starts the first video for creative
 * type 4 or loads the first image. Within this class the dialog is shown only when loadImage
 * decodes an image. Exposure is reported once, when the root view is mostly visible, and clicks
 * count only after that. Playback pauses when the view is mostly hidden or an activity pauses,
 * saving the position and showing that frame, and resumes from it.
 */
package com.syrirel.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdInterstitialListener;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.LinguInterstitialAdMediaListener;
import com.syrirel.api.ad.R;
import com.syrirel.api.ad.beans.response.VideoVO;
import com.syrirel.api.ad.views.express.MyVideoView;

import java.util.HashMap;

public class InterstitialDialog extends Dialog {
    public final Context context;
    public final LinguAdResponse ad;
    public final LinguAdInterstitialListener adListener;
    /**
     * Set through setMediaListener after construction; every call site checks it for null.
     */
    public LinguInterstitialAdMediaListener mediaListener;
    public View rootView;
    /**
     * Becomes true once and then stays true; handleClick ignores clicks until then.
     */
    public boolean exposed = false;
    /**
     * Playback position in milliseconds. It is saved when the video pauses for hiding or an
     * activity pause, and it is used both to seek on resume and to pick the placeholder frame.
     */
    public int playbackPosition = 0;
    /**
     * Set on video completion; it makes the lifecycle callbacks unregister on the next activity
     * resume.
     */
    public boolean completed = false;
    /**
     * Held in a field so the identical listener instance can later be removed from the
     * ViewTreeObserver.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::handleExposure;

    public void setMediaListener(LinguInterstitialAdMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public InterstitialDialog(Context context, LinguAdResponse ad, LinguAdInterstitialListener adListener) {
        super(context);
        this.context = context;
        this.ad = ad;
        this.adListener = adListener;
        setupView();
    }

    /**
     * Runs on every global layout and after each image load. It returns early while the root view
     * is not mostly visible, so exposure is reported only on the first call that finds the view
     * visible. The layout listener is removed inside the posted task, which runs only when
     * adListener is set. Without an adListener the listener stays registered, but the exposed flag
     * stops repeated reports.
     */
    public final void handleExposure() {
        if (!ViewUtils.isMostlyVisible(rootView)) return;
        if (!exposed) {
            exposed = true;
            reportExposure();
            if (adListener != null) {
                MainThreadExecutor.getInstance().execute(() -> {
                    adListener.onAdExposure();
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                });
            }
        }
    }

    public final void reportExposure() {
        if (ad != null)
            AdTracker.getInstance().trackExposure(ad.getReqId(), ad.getId());
    }

    public final void handleClick() {
        if (!exposed) return; // 确保广告被曝光后才处理点击
        reportClick();
        if (adListener != null) {
            MainThreadExecutor.getInstance().execute(adListener::onAdClicked);
        }
    }

    public final void reportClick() {
        if (ad != null)
            AdTracker.getInstance().trackClick(ad.getReqId(), ad.getId());
    }

    public final void setupView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.int_popup_window, null);
        // Back presses and outside touches cannot cancel the dialog, so the close handler below is
        // the dismiss path inside this class.
        setCancelable(false);
        setContentView(rootView);
        ImageView ivClose = findViewById(R.id.lingu_iv_close);
        ImageView ivContent = findViewById(R.id.lingu_iv_content);
        MyVideoView videoView = findViewById(R.id.lingu_video_content);
        TextView tvTitle = findViewById(R.id.lingu_tv_title);
        TextView tvDesc = findViewById(R.id.lingu_tv_desc);
        tvTitle.setText(ad.getTitle());
        tvDesc.setText(ad.getDesc());
        // Closing notifies the listener, suspends the video and dismisses the dialog; on the video
        // path, dismissal also runs the dismiss listener set in trackActivityLifecycle.
        ivClose.setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClosed();
            videoView.suspend();
            videoView.destroyDrawingCache();
            dismiss();
        });
        bindAdClick(rootView);
        // The video path needs creative type 4 and at least one video. Otherwise the first image
        // is loaded if there is one, and with neither, nothing calls show().
        if (ad.getCreativeType() == 4 && ad.getVideos() != null && ad.getVideos().size() > 0) {
            if (videoView == null) {
                if (mediaListener != null)
                    mediaListener.onVideoError(LinguAdError.ERROR_CODE_AD_CONTAINER_NULL, LinguAdError.ERROR_MSG_AD_CONTAINER_NULL);
                return;
            }
            if (mediaListener != null) mediaListener.onVideoInit();
            videoView.setBackgroundColor(Color.TRANSPARENT);
            videoView.setVisibility(View.VISIBLE);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            final VideoVO videoVO = ad.getVideos().get(0);
            // The cover is loaded first when present; its successful load is what shows the dialog
            // while the video prepares.
            if (videoVO.getCoverUrls() != null && !videoVO.getCoverUrls().isEmpty() && !videoVO.getCoverUrls().get(0).isEmpty()) {
                loadImage(ivContent, videoVO.getCoverUrls().get(0));
            }
            Uri uri = Uri.parse(videoVO.getVideoUrl());
            videoView.setVideoURI(uri);
            // The retriever reads the same URL, with an empty header map, so frames can be grabbed
            // when playback pauses.
            mmr.setDataSource(videoVO.getVideoUrl(), new HashMap<>());
            trackActivityLifecycle(videoView, ivContent, mmr);
            videoView.requestFocus();
            videoView.setOnPreparedListener(mp -> {
                // Keeps the cover image visible until the first video frame renders, then hides
                // it; returning true marks every info event as handled.
                mp.setOnInfoListener((mp1, what, extra) -> {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        ivContent.setVisibility(View.INVISIBLE);
                    }
                    return true;
                });
                boolean isMuted = ad.isAutoPlayMuted();
                // Both channels are set to 0 when the ad asks for muted autoplay, and to full
                // volume 1 otherwise.
                mp.setVolume(isMuted ? 0F : 1F, isMuted ? 0F : 1F);
                videoView.setOneVideo(false);
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                if (mediaListener != null)
                    mediaListener.onVideoStart();
                AdTracker.getInstance().trackVideoLoaded(ad.getReqId(), ad.getId());
                AdTracker.getInstance().trackVideoPlay(ad.getReqId(), ad.getId());
            });
            // Acts only once the duration is known. When the root view becomes mostly hidden
            // during playback past the start, the video pauses, the position is saved and the
            // frame at that position is shown over the video. Once the view is no longer mostly
            // hidden and the video is not playing, it seeks back to the saved position if that
            // differs and restarts.
            ViewTreeObserver.OnScrollChangedListener scrollChangedListener = () -> {
                if (videoView.getDuration() > 0) {
                    if (ViewUtils.isMostlyHidden(rootView)) {
                        if (videoView.isPlaying() && videoView.getCurrentPosition() > 0) {
                            videoView.pause();
                            playbackPosition = videoView.getCurrentPosition();
                            showFrameAt(mmr, ivContent);
                        }
                    } else if (!videoView.isPlaying()) {
                        if (playbackPosition != videoView.getCurrentPosition())
                            videoView.seekTo(playbackPosition);
                        videoView.start();
                    }
                }
            };
            // Removing the scroll listener first keeps a later scroll from restarting the finished
            // video. The final image prefers the first end image, then the first ad image, then
            // the first cover, skipping empty URLs.
            videoView.setOnCompletionListener(mp -> {
                completed = true;
                rootView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
                if (mediaListener != null)
                    mediaListener.onVideoCompleted();
                AdTracker.getInstance().trackVideoCompletion(ad.getReqId(), ad.getId());
                videoView.stopPlayback();
                videoView.setOnCompletionListener(null);
                videoView.setOnPreparedListener(null);
                ivContent.setVisibility(View.VISIBLE);
                if (videoVO.getEndImgUrls() != null && videoVO.getEndImgUrls().size() > 0 && !videoVO.getEndImgUrls().get(0).isEmpty()) {
                    loadImage(ivContent, videoVO.getEndImgUrls().get(0));
                } else if (ad.getImages() != null && ad.getImages().size() > 0 && !ad.getImages().get(0).isEmpty()) {
                    loadImage(ivContent, ad.getImages().get(0));
                } else if (videoVO.getCoverUrls() != null && !videoVO.getCoverUrls().isEmpty() && !videoVO.getCoverUrls().get(0).isEmpty()) {
                    loadImage(ivContent, videoVO.getCoverUrls().get(0));
                }
                videoView.suspend();
            });
            videoView.setOnErrorListener((mp, what, extra) -> {
                LogUtil.logDebug("LinguAd", "视频播放失败");
                AdTracker.getInstance().trackVideoLoadFailed(ad.getReqId(), ad.getId());
                if (mediaListener != null)
                    mediaListener.onVideoError(LinguAdError.ERROR_CODE_AD_LOAD_VIDEO, LinguAdError.ERROR_MSG_AD_LOAD_VIDEO);
                // Returns false, so the error is not reported as handled.
                return false;
            });
            // VideoView keeps this start request and begins playing once the media is prepared, so
            // it can be called before onPrepared fires.
            videoView.start();
            rootView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        } else if (ad.getImages() != null && ad.getImages().size() > 0) {
            loadImage(ivContent, ad.getImages().get(0));
        }
        // Registered on both paths, so the image path also checks exposure on each layout.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void bindAdClick(View adContainer) {
        // The touch tracker is attached only when an AdSession exists for this request and ad id;
        // the click listener below is set either way.
        TouchTracker touchTracker = new TouchTracker();
        AdSession session = AdSessionManager.getInstance().getSession(ad.getReqId(), ad.getId());
        if (session != null) {
            session.setTouchTracker(touchTracker);
            adContainer.setOnTouchListener(touchTracker);
        }
        adContainer.setOnClickListener(v -> {
            // handleClick tracks the click only after exposure, but AdClickHandler.onAdClick runs
            // on every click.
            this.handleClick();
            AdClickHandler.getInstance().onAdClick(context, ad);
        });
    }

    /**
     * context must be an Activity. The callbacks fire for every activity in the application, not
     * only the one hosting this dialog. They unregister on a resume after playback has completed,
     * when the dialog is dismissed, or when the host activity is destroyed.
     */
    public final void trackActivityLifecycle(final VideoView videoView, final ImageView placeholder, final MediaMetadataRetriever mmr) {
        // Without a context, neither the lifecycle callbacks nor the dismiss listener are set, so
        // the retriever is not released here.
        if (context == null) return;
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Once playback has completed, any activity resuming removes the callbacks,
                // including one other than the host.
                if (completed) {
                    ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(this);
                } else if (activity == context && !ViewUtils.isMostlyHidden(rootView)) {
                    // Only the host resuming restarts playback, and not while the ad is mostly
                    // hidden. Seeks only when a position was saved and differs from the current
                    // one.
                    if (playbackPosition > 0 && playbackPosition != videoView.getCurrentPosition())
                        videoView.seekTo(playbackPosition);
                    if (mediaListener != null)
                        mediaListener.onVideoStart();
                    videoView.start();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Pausing saves the position in milliseconds and shows that frame, so the
                // placeholder matches the point where playback later resumes.
                if (videoView.isPlaying()) {
                    if (mediaListener != null)
                        mediaListener.onVideoPause();
                    videoView.pause();
                    playbackPosition = videoView.getCurrentPosition();
                    showFrameAt(mmr, placeholder);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == context) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        };
        ((Activity) context).getApplication().registerActivityLifecycleCallbacks(callbacks);
        // A closed dialog's video is not resumed again, and no more frames are grabbed from it.
        setOnDismissListener(dialog -> {
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(callbacks);
            NativeAdView.releaseRetriever(mmr);
        });
    }

    /**
     * Fetches with an empty User-Agent and acts only on an OK status, decoding and updating views
     * on the main thread. An undecodable body gives a null bitmap and nothing happens, while a
     * thrown exception reports onRenderFail. Each successful load reports onRenderSuccess, shows
     * the dialog and rechecks exposure, so the cover image and the end image each trigger this.
     */
    public final void loadImage(ImageView imageView, String url) {
        HttpUtil.asyncLoadImage(url, "", result -> {
            if (ApiResponse.ResponseStatus.OK == result.getStatus()) {
                MainThreadExecutor.getInstance().execute(() -> {
                    try {
                        byte[] cache = result.getBodyBytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(cache, 0, cache.length);
                        if (bitmap != null) {
                            if (adListener != null) adListener.onRenderSuccess();
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(bitmap);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            show();
                            handleExposure();
                        }
                    } catch (Throwable th) {
                        if (adListener != null) adListener.onRenderFail();
                        LogUtil.logDebug("LinguAd", "加载图片错误", th);
                    }
                });
            }
        });
    }

    public final void showFrameAt(final MediaMetadataRetriever mmr, final ImageView placeholder) {
        // MediaMetadataRetriever takes microseconds while playbackPosition holds milliseconds, so
        // 2500 ms becomes 2,500,000 µs.
        final long position = playbackPosition * 1000L;
        Bitmap bitmap = mmr.getFrameAtTime(position, MediaMetadataRetriever.OPTION_CLOSEST);
        placeholder.setImageBitmap(bitmap);
        placeholder.setVisibility(View.VISIBLE);
    }
}
