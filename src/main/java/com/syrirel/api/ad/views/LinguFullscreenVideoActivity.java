/*
 * Plays a fullscreen video ad built from the LinguAdResponse passed in the launching Intent under
 * "data". It reports events both to the listener read from LinguAdFullscreenVideo and to
 * AdTracker. onCreate reads the listener and the response, then bindViews fills the text and
 * images, wires the click handlers, resets the play stats and calls playVideo. Once the player is
 * prepared, progressTask polls about every 500 ms on MainThreadExecutor to update the close-button
 * countdown, set skippable and send quartile events; onPause cancels it and onResume restarts it
 * from playPosition. On completion the video gives way to an end page, an end image or an
 * automatic ad click.
 */
package com.syrirel.api.ad.views;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdFullscreenVideo;
import com.syrirel.api.ad.LinguAdFullscreenVideoListener;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.R;
import com.syrirel.api.ad.beans.response.VideoVO;
import com.syrirel.api.ApiResponse;
import com.syrirel.api.AdClickHandler;
import com.syrirel.api.AdSession;
import com.syrirel.api.AdSessionManager;
import com.syrirel.api.AdTracker;
import com.syrirel.api.HttpUtil;
import com.syrirel.api.LogUtil;
import com.syrirel.api.MainThreadExecutor;
import com.syrirel.api.VideoPlayStats;
import com.syrirel.api.ResponseListener;
import com.syrirel.api.TouchTracker;
import com.syrirel.api.ViewUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class LinguFullscreenVideoActivity extends FragmentActivity {
    public TextView closeButton;
    public ImageView muteButton;
    public FrameLayout endView;
    public RelativeLayout adContent;
    public VideoView videoView;
    /**
     * Last known playback position in milliseconds, written by onPause and by each progress tick
     * and read by onResume to seek back.
     */
    public int playPosition = 0;
    public VideoVO videoVo;
    /**
     * Null until onPrepared builds it, so onPause, onResume and onError check it before scheduling
     * or cancelling.
     */
    public Runnable progressTask;
    /**
     * finished is set when the remaining time rounds down to zero seconds; it ends the polling
     * loop, blocks restarting in onResume and disables the mute toggle. skippable gates the close
     * button, exposed limits onAdExposure to one call, and each reachedNN flag limits its quartile
     * to one report.
     */
    public boolean finished = false, exposed = false, reached25 = false, reached50 = false, reached75 = false, muted = false, skippable = false;
    public LinguAdFullscreenVideoListener listener;
    public LinguAdResponse adResponse;
    public VideoPlayStats playStats;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lingu_reward_video);
        // The listener comes from a static field, so it must be set before this activity starts;
        // the playback callbacks call it directly.
        listener = LinguAdFullscreenVideo.linguAdFullscreenVideoListener;
        // The response is a Serializable extra under the key "data"; bindViews reads it at once,
        // so the extra is required.
        adResponse = (LinguAdResponse) getIntent().getSerializableExtra("data");
        playStats = new VideoPlayStats();
        bindViews();
    }

    @Override
    public void onDestroy() {
        // Stopping playback here ends the video stream when the activity goes away, and the
        // listener reference is dropped.
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved only while playing; after the video ends, playPosition keeps the
        // value from the last tick.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            this.playPosition = videoView.getCurrentPosition();
        }
        // Cancelling the posted task stops the countdown and quartile checks while the activity is
        // in the background.
        if (progressTask != null) {
            MainThreadExecutor.getInstance().cancel(progressTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            // finished keeps a completed video from being restarted when the activity comes back.
            if (!videoView.isPlaying() && !finished) {
                // A seek is needed only when the player's position differs from the saved one;
                // that case is recorded as play type 2, replacing the 1 set in resetPlayStats.
                if (this.playPosition != videoView.getCurrentPosition()) {
                    videoView.seekTo(this.playPosition);
                    playStats.setVideoPlayType(2);
                }
                videoView.start();
                // If the player was prepared, the task is posted with no delay so the countdown
                // updates immediately, and it then repeats every 500 ms.
                if (progressTask != null) {
                    MainThreadExecutor.getInstance().executeDelayed(progressTask, 0L);
                }
            }
        }
    }

    // Initial values of the video play stats
    public final void resetPlayStats() {
        // Status 1 is the state before preparation; onPrepared changes it to 0 and a playback
        // error changes it to 2.
        playStats.setVideoBehavior(0);
        playStats.setVideoStartTime(0);
        playStats.setVideoStatus(1);
        playStats.setVideoPlayType(1);
    }

    public final void bindViews() {
        // Only the first video and its first cover URL are used, so both lists must be non-empty
        // or get(0) throws.
        videoVo = adResponse.getVideos().get(0);
        String videoUrl = videoVo.getVideoUrl();
        videoView = this.findViewById(R.id.video_view);
        closeButton = this.findViewById(R.id.tv_close);
        adContent = this.findViewById(R.id.rl_ad_content);
        endView = this.findViewById(R.id.end_view);
        TextView tvTitle = this.findViewById(R.id.tv_title);
        TextView tvDesc = this.findViewById(R.id.tv_desc);
        TextView tvAction = this.findViewById(R.id.tv_action);
        muteButton = this.findViewById(R.id.iv_ad_mute);
        ImageView ivBackground = this.findViewById(R.id.lingu_iv_background);
        loadBlurredImage(videoVo.getCoverUrls().get(0), ivBackground);
        tvTitle.setText(adResponse.getTitle());
        tvDesc.setText(adResponse.getDesc());
        String buttonText = videoVo.getButtonText();
        // A null or empty button text keeps the text the layout already gives the action view.
        tvAction.setText(buttonText == null || buttonText.isEmpty() ? tvAction.getText() : buttonText);
        ImageView ivLogo = this.findViewById(R.id.iv_image);
        List<String> icons = adResponse.getIcons();
        // The logo is fetched only when the first icon entry is non-empty; otherwise the image
        // view keeps what the layout set.
        if (icons != null && icons.size() != 0 && !icons.get(0).isEmpty()) {
            loadImage(adResponse.getIcons().get(0), ivLogo);
        }
        // Listeners and stats are set up before playVideo, because playVideo starts the player and
        // its callbacks rely on both.
        bindClickListeners();
        resetPlayStats();
        playVideo(videoUrl);
    }

    public final void reportClick() {
        if (adResponse != null) {
            // Sends the request id and ad id pair; with no response nothing is reported.
            AdTracker.getInstance().trackClick(adResponse.getReqId(), adResponse.getId());
        }
    }

    public final void reportExposure() {
        if (adResponse != null) {
            // Called from playVideo right after start, separately from the onAdExposure listener
            // call made when the player is prepared.
            AdTracker.getInstance().trackExposure(adResponse.getReqId(), adResponse.getId());
        }
    }


    public final void playVideo(String videoUrl) {
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        // A null URL reports an error and returns before any player listener is attached, so no
        // exposure is tracked and the video view stays idle.
        if (videoUrl == null) {
            listener.onAdError(LinguAdError.ERROR_CODE_AD_RESPONSE_NULL, LinguAdError.ERROR_MSG_AD_RESPONSE_NULL);
            return;
        }
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                // The exposed flag keeps onAdExposure to a single call even if the prepared
                // callback runs more than once.
                if (!exposed) {
                    listener.onAdExposure();
                    exposed = true;
                }
                // The initial mute state comes from the response; both channels get volume 0 when
                // muted and 1 otherwise.
                muted = adResponse.isAutoPlayMuted();
                mediaPlayer.setVolume(muted ? 0f : 1f, !muted ? 1f : 0f);
                muteButton.setImageResource(muted ? R.drawable.lingu_mute : R.drawable.lingu_unmute);
                adContent.setVisibility(View.VISIBLE);
                playStats.setVideoStatus(0);
                // This scaling mode fills the view while keeping the aspect ratio, cropping the
                // edges that overflow.
                mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                progressTask = new Runnable() {
                    @Override
                    public void run() {
                        closeButton.setVisibility(View.VISIBLE);
                        // Duration and position are in milliseconds and stored as whole seconds.
                        // If the duration is negative, the stats are written but the tick returns
                        // without rescheduling, so polling stops.
                        int totalDuration = videoView.getDuration();
                        playPosition = videoView.getCurrentPosition();
                        playStats.setVideoTime(totalDuration / 1000);
                        playStats.setVideoEndTime(playPosition / 1000);
                        if (totalDuration < 0) {
                            return;
                        }
                        String close;
                        // Integer division gives the whole seconds left. For total 15000 and
                        // position 14200, 800 / 1000 = 0, so the last second counts as finished
                        // and shows the close label. For position 6000, 9000 / 1000 = 9 shows "9s"
                        // plus the skip suffix, because at least 5000 ms have played.
                        if ((totalDuration - playPosition) / 1000 == 0) {
                            finished = true;
                            close = "关闭";
                            skippable = true;
                            playStats.setVideoLastFrame(1);
                        } else {
                            close = (totalDuration - playPosition) / 1000 + "s";
                            if (playPosition >= 5000) {
                                close += "｜跳过";
                                skippable = true;
                            }
                        }
                        closeButton.setText(close);
                        // Integer percent, e.g. 3750 * 100 / 15000 = 25. At 500 ms polling a tick
                        // can miss the exact value, so each default branch fires the mark when the
                        // position is already past it but below the next mark. Every branch is
                        // guarded by its flag, so each mark is sent once.
                        int percent = playPosition * 100 / totalDuration;
                        switch (percent) {
                            case 0:
                                break;
                            case 25:
                                if (!reached25) {
                                    reached25 = true;
                                    AdTracker.getInstance().trackVideoPlay25Percent(adResponse.getReqId(), adResponse.getId());
                                }
                                break;
                            default:
                                if (!reached25 && percent > 25 && percent < 50) {
                                    reached25 = true;
                                    AdTracker.getInstance().trackVideoPlay25Percent(adResponse.getReqId(), adResponse.getId());
                                }
                                break;
                        }
                        switch (percent) {
                            case 50:
                                if (!reached50) {
                                    reached50 = true;
                                    AdTracker.getInstance().trackVideoPlay50Percent(adResponse.getReqId(), adResponse.getId());
                                }
                                break;
                            default:
                                if (!reached50 && percent > 50 && percent < 75) {
                                    reached50 = true;
                                    AdTracker.getInstance().trackVideoPlay50Percent(adResponse.getReqId(), adResponse.getId());
                                }
                                break;
                        }
                        switch (percent) {
                            case 75:
                                if (!reached75) {
                                    reached75 = true;
                                    AdTracker.getInstance().trackVideoPlay75Percent(adResponse.getReqId(), adResponse.getId());
                                }
                                break;
                            default:
                                if (!reached75 && percent > 75 && percent < 100) {
                                    reached75 = true;
                                    AdTracker.getInstance().trackVideoPlay75Percent(adResponse.getReqId(), adResponse.getId());
                                }
                                break;
                        }
                        // Rescheduling stops once finished is set, so the loop ends during the
                        // last second of playback.
                        if (!finished) {
                            MainThreadExecutor.getInstance().executeDelayed(progressTask, 500L);
                        }
                    }
                };
                // Load and play events are tracked on each preparation, and the first progress
                // tick is posted with no delay.
                AdTracker.getInstance().trackVideoLoaded(adResponse.getReqId(), adResponse.getId());
                if (!finished) {
                    MainThreadExecutor.getInstance().executeDelayed(progressTask, 0L);
                }
                AdTracker.getInstance().trackVideoPlay(adResponse.getReqId(), adResponse.getId());
                // Each tap flips muted, calls start so the player runs, and applies the new volume
                // and icon; taps after the video finishes are ignored.
                muteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finished) {
                            return;
                        }
                        muted = !muted;
                        mediaPlayer.start();
                        mediaPlayer.setVolume(muted ? 0f : 1f, !muted ? 1f : 0f);
                        muteButton.setImageResource(muted ? R.drawable.lingu_mute : R.drawable.lingu_unmute);
                    }
                });
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The listener hears of completion first; the video and mute views are then hidden
                // before the end content is chosen.
                listener.onVideoComplete();
                muteButton.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                // 上报
                AdTracker.getInstance().trackVideoCompletion(adResponse.getReqId(), adResponse.getId());
                // Auto landing runs the same click handling as a tap on the ad content, but
                // without reportClick or onAdClicked.
                if (videoVo.isAutoLanding()) {
                    AdClickHandler.getInstance().onAdClick(LinguFullscreenVideoActivity.this, adResponse);
                } else {
                    // The ad content card stays visible only when there is no end HTML, so an end
                    // page is shown without it.
                    adContent.setVisibility(videoVo.getEndHtml() == null ? View.VISIBLE : View.GONE);
                    if (videoVo.getEndHtml() != null) {
                        WebView webView = new WebView(LinguFullscreenVideoActivity.this);
                        webView.getSettings().setJavaScriptEnabled(true);
                        // 开启DOM storage API 功能
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setUseWideViewPort(true);
                        webView.getSettings().setLoadWithOverviewMode(true);
                        // Anything not starting with "http" (which also covers https) is loaded as
                        // inline markup, not as a URL; base64 keeps '#' and '%' in it as they are.
                        if (!videoVo.getEndHtml().startsWith("http")) {
                            webView.loadData(Base64.encodeToString(videoVo.getEndHtml().getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html;charset=utf-8", "base64");
                        } else {
                            webView.loadUrl(videoVo.getEndHtml());
                        }
                        webView.setWebViewClient(new ActivityWebViewClient());
                        endView.removeAllViews();
                        endView.addView(webView);
                        videoView.stopPlayback();
                    } else if (videoVo.getEndImgUrls() != null && videoVo.getEndImgUrls().size() > 0 && !videoVo.getEndImgUrls().get(0).isEmpty()) {
                        showEndImage(videoVo.getEndImgUrls().get(0), endView);
                        videoView.stopPlayback();
                    } else if (adResponse.getImages() != null && adResponse.getImages().size() > 0 && !adResponse.getImages().get(0).isEmpty()) {
                        showEndImage(adResponse.getImages().get(0), endView);
                        videoView.stopPlayback();
                    } else if (videoVo.getCoverUrls() != null && videoVo.getCoverUrls().size() > 0 && !videoVo.getCoverUrls().get(0).isEmpty()) {
                        showEndImage(videoVo.getCoverUrls().get(0), endView);
                        videoView.stopPlayback();
                    }
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtil.logDebug("LinguAd", "视频播放失败");
                // Status 2 marks a failed playback in the stats; the progress loop is cancelled so
                // no countdown or quartile runs for the failed video.
                playStats.setVideoStatus(2);
                if (progressTask != null) {
                    MainThreadExecutor.getInstance().cancel(progressTask);
                }
                AdTracker.getInstance().trackVideoLoadFailed(adResponse.getReqId(), adResponse.getId());
                listener.onAdError(LinguAdError.ERROR_CODE_AD_LOAD_VIDEO, LinguAdError.ERROR_MSG_AD_LOAD_VIDEO);
                // Returning true marks the error handled, so the VideoView shows no dialog and does
                // not report the failed video as complete.
                return true;
            }
        });
        // VideoView begins playing once preparation finishes, so the prepared callback above runs
        // after this call.
        videoView.start();
        reportExposure();
    }

    public final void showEndImage(String url, ViewGroup container) {
        // The image fills the container with stretching; removeAllViews makes it replace any end
        // content shown before.
        ImageView imageView = new ImageView(LinguFullscreenVideoActivity.this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadImage(url, imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.removeAllViews();
        container.addView(imageView, layoutParams);
    }

    public final void loadImage(String url, final ImageView imageView) {
        // The image is fetched asynchronously, and the bytes are decoded and set on the main
        // thread. A response with a status other than OK leaves the view unchanged.
        HttpUtil.asyncLoadImage(url, "", new ResponseListener() {
            @Override
            public void onResult(ApiResponse response) {
                if (ApiResponse.ResponseStatus.OK == response.getStatus()) {
                    try {
                        MainThreadExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                byte[] bytes = response.getBodyBytes();
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Throwable e) {
                        LogUtil.logDebug("LinguAd", "加载图片错误", e);
                    }
                }
            }
        });
    }

    public final void loadBlurredImage(String url, final ImageView imageView) {
        HttpUtil.asyncLoadImage(url, "", new ResponseListener() {
            @Override
            public void onResult(ApiResponse response) {
                if (ApiResponse.ResponseStatus.OK == response.getStatus()) {
                    try {
                        MainThreadExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                byte[] bytes = response.getBodyBytes();
                                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                // The decoded bitmap passes through ViewUtils.blur before display;
                                // otherwise the loading works the same as loadImage.
                                bitmap = ViewUtils.blur(bitmap, 30);
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Throwable e) {
                        LogUtil.logDebug("LinguAd", "加载图片错误", e);
                    }
                }
            }
        });
    }

    public final void bindClickListeners() {
        // The touch tracker is attached to the session and the ad content only when a session
        // exists for this request id and ad id.
        TouchTracker touchTracker = new TouchTracker();
        final AdSession adSession = AdSessionManager.getInstance().getSession(adResponse.getReqId(), adResponse.getId());
        if (adSession != null) {
            adSession.setTouchTracker(touchTracker);
            adContent.setOnTouchListener(touchTracker);
        }
        adContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adSession != null) {
                    // The play stats are handed over at click time, so the session sees
                    // the values recorded up to that tap.
                    adSession.setVideoPlayStats(playStats);
                }
                reportClick();
                AdClickHandler.getInstance().onAdClick(LinguFullscreenVideoActivity.this, adResponse);
                listener.onAdClicked();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until skippable is set, which happens after 5000 ms of play or
                // in the final second.
                if (skippable) {
                    listener.onAdClose();
                    finish();
                }
            }
        });
    }

    /**
     * The back key is swallowed, so the close button is the only way to leave the ad.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Handles navigation inside the end-page WebView created when the video completes.
     */
    public class ActivityWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links that do not start with "http" are handed to the system as ACTION_VIEW (a link
            // no app handles is dropped); http and https links load in the same WebView. Both
            // paths count as handled, hence true.
            if (!url.startsWith("http")) {
                // Non-http schemes go to the system as a view intent.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the link: the end page stays.
                }
            } else {
                view.loadUrl(url);
            }
            return true;
        }

    }
}
