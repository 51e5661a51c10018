package com.syrirel.api;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.beans.response.VideoVO;

/**
 * Plays a video creative full size in the container and sends the video tracking the other
 * players send: loaded and play at prepare, complete at the end, load failed on error.
 */
public class VideoAdPresenter {

    public interface VideoAdListener {
        void onVideoStart();

        void onVideoComplete();

        void onVideoError(int code, String msg);
    }

    public final Context context;
    public final RelativeLayout container;
    public final LinguAdResponse adResponse;

    public VideoAdPresenter(Context context, RelativeLayout container, LinguAdResponse adResponse) {
        this.context = context;
        this.container = container;
        this.adResponse = adResponse;
    }

    public void playVideo(VideoVO video, final VideoAdListener listener) {
        // Read once, so every tracking call for this playback uses the same request and ad ids.
        final String reqId = adResponse.getReqId();
        final String adId = adResponse.getId();
        VideoView videoView = new VideoView(context);
        // Each call adds another VideoView, since the container is not cleared first.
        container.addView(videoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Muting is applied at prepare, the first point where the MediaPlayer is handed
                // over.
                if (adResponse.isAutoPlayMuted()) {
                    mp.setVolume(0f, 0f);
                }
                // Loaded and play are both sent at prepare, in that order, before the listener
                // hears of the start.
                AdTracker.getInstance().trackVideoLoaded(reqId, adId);
                AdTracker.getInstance().trackVideoPlay(reqId, adId);
                listener.onVideoStart();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AdTracker.getInstance().trackVideoCompletion(reqId, adId);
                listener.onVideoComplete();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                AdTracker.getInstance().trackVideoLoadFailed(reqId, adId);
                listener.onVideoError(LinguAdError.ERROR_CODE_AD_LOAD_VIDEO, "视频加载失败");
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
        // getVideoUrl must not be null, because Uri.parse throws on null.
        videoView.setVideoURI(Uri.parse(video.getVideoUrl()));
        // VideoView accepts start before prepare and begins playing once prepared.
        videoView.start();
    }
}
