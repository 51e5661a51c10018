/*
 * Base for ad views that place a response's creative in a container, watch for it to become
 * visible and route clicks. showAd creates a full-size content layout unless the caller supplies
 * the view, stores the response and calls loadCreative. loadCreative either hooks exposure and
 * clicks onto the caller's view or loads the first video or image. Once media is ready, the
 * subclass's renderCreative runs, followed by click binding and a logo. Exposure is reported the
 * first time the container is fully wide and at least half tall on screen. Earlier clicks are not
 * reported but still open the landing.
 */
package com.syrirel.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.R;
import com.syrirel.api.ad.beans.response.VideoVO;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseAdView {

    /**
     * Weak, so getContext returns null once the context has been collected.
     */
    public WeakReference<Context> contextRef;
    public ViewGroup parentView;

    public LinguAdResponse adResponse;
    public AdEventListener adListener;

    /**
     * Created by showAd only when neither useExistingView nor externalView is set. renderImage,
     * the video presenter and addLogo all add into it.
     */
    public RelativeLayout contentLayout;

    /**
     * Latches true at the first exposure; handleClick ignores clicks until then.
     */
    public boolean shown;
    public boolean useExistingView = false;
    public boolean externalView = false;
    public boolean fullScreen = false;


    /**
     * With fullScreen set, container click binding is skipped after an image loads.
     */
    public BaseAdView(boolean fullScreen, final Context context, final ViewGroup parentView, final AdEventListener listener) {
        this.contextRef = new WeakReference<Context>(context);
        this.parentView = parentView;
        this.adListener = listener;
        this.fullScreen = fullScreen;
    }

    /**
     * Replaces the context, container and listener set by a constructor. It must run before showAd
     * after the response-only constructor, which leaves contextRef null so that showAd would
     * return at once.
     */
    public void init(Context context, final ViewGroup parent, boolean useExistingView, final AdEventListener listener) {
        this.contextRef = new WeakReference<Context>(context);
        this.parentView = parent;
        this.adListener = listener;
        this.useExistingView = useExistingView;
    }

    /**
     * Returns without doing anything when the context is no longer available.
     */
    public void showAd(LinguAdResponse response) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }
        if (!useExistingView && !externalView) {
            contentLayout = new RelativeLayout(contextRef.get());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parentView.addView(contentLayout, params);
        }
        setAdResponse(response);
        loadCreative();
    }

    public void setAdResponse(LinguAdResponse response) {
        adResponse = response;
    }

    /**
     * Both listeners only forward to checkExposure. loadCreative registers them for
     * caller-supplied views, and checkExposure removes them after the first exposure.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkExposure();
        }
    };

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkExposure();
        }
    };

    /**
     * Visible means the on-screen rect covers the full measured width and at least half the
     * measured height. Example: a view measured 400x300 with a visible rect of 400x160 passes (160
     * >= 150); a rect of 399x300 fails on width.
     */
    public final boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        } else {
            Rect rect = new Rect();
            boolean visible = view.getGlobalVisibleRect(rect);

            return visible &&
                    rect.width() >= view.getMeasuredWidth() &&
                    rect.height() >= view.getMeasuredHeight() / 2;
        }
    }

    /**
     * shown is set before reporting, and both listeners are removed, so later scroll or layout
     * events do not report again. The listener callback is posted to the main thread.
     */
    public final void checkExposure() {
        if (isViewVisible(parentView) && !shown) {
            shown = true;
            reportExposure();
            if (adListener != null) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        adListener.onAdExposure();
                    }
                });
            }
            parentView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            parentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * The touch tracker is attached and stored on the session only when a session exists for this
     * response; the click listener is set either way. TouchTracker returns false from onTouch, so
     * the click still fires.
     */
    public void bindClickListeners(View target) {
        if (target != null) {
            final TouchTracker touchTracker = new TouchTracker();
            AdSession adSession = AdSessionManager.getInstance().getSession(adResponse.getReqId(), adResponse.getId());
            if (adSession != null) {
                adSession.setTouchTracker(touchTracker);
                target.setOnTouchListener(touchTracker);
            }
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // handleClick reports and notifies before the landing opens, and does neither
                    // if the ad has not yet been exposed.
                    handleClick();
                    AdClickHandler.getInstance().onAdClick(getContext(), adResponse);
                }
            });
        }
    }

    /**
     * Same binding as bindClickListeners, applied to the container itself.
     */
    public final void bindContainerClicks() {
        if (parentView != null) {
            final TouchTracker touchTracker = new TouchTracker();
            AdSession adSession = AdSessionManager.getInstance().getSession(adResponse.getReqId(), adResponse.getId());
            if (adSession != null) {
                adSession.setTouchTracker(touchTracker);
                parentView.setOnTouchListener(touchTracker);
            }
            parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick();
                    AdClickHandler.getInstance().onAdClick(getContext(), adResponse);
                }
            });
        }
    }

    /**
     * Error codes: 1001 no container, 1005 no response, 1002 missing first asset, 1003 image fetch
     * or decode failed, 1007 video failed to play. Any other exception is only logged.
     */
    public final void loadCreative() {
        try {
            if (parentView == null) {
                showError(LinguAdError.ERROR_CODE_AD_CONTAINER_NULL, LinguAdError.ERROR_MSG_AD_CONTAINER_NULL);
                return;
            }

            if (adResponse == null) {
                showError(LinguAdError.ERROR_CODE_AD_RESPONSE_NULL, LinguAdError.ERROR_MSG_AD_RESPONSE_NULL);
                return;
            }

            // Caller-owned views render nothing here. Exposure is driven by scroll and layout
            // events until the first exposure, so a later showAd adds no listeners again.
            if (useExistingView || externalView) {
                if (!shown) {
                    parentView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                    parentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }
                bindContainerClicks();
            } else {
                // Creative type 4 uses the first entry of the video list; any other type uses the
                // first image URL.
                if (adResponse.getCreativeType() == 4) {
                    List<VideoVO> videos = adResponse.getVideos();
                    if (videos == null || videos.size() == 0 || videos.get(0) == null) {
                        showError(LinguAdError.ERROR_CODE_AD_RES_ERROR, LinguAdError.ERROR_MSG_AD_RES_ERROR);
                        return;
                    }
                    // The presenter draws into contentLayout, so this branch depends on showAd
                    // having created it.
                    VideoAdPresenter videoAdPresenter = new VideoAdPresenter(contextRef.get(), contentLayout, adResponse);
                    videoAdPresenter.playVideo(videos.get(0), new VideoAdPresenter.VideoAdListener() {
                        @Override
                        public void onVideoStart() {
                            // Exposure is checked before clicks are bound, so that if the
                            // container is already visible, the first click is reported.
                            checkExposure();
                            renderCreative();
                            bindContainerClicks();
                            addLogo();
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError(int code, String msg) {
                            // Video errors pass their own code and message through to the
                            // listener.
                            showError(code, msg);
                        }
                    });
                } else {
                    List<String> images = adResponse.getImages();
                    if (images == null || images.size() == 0 || TextUtils.isEmpty(images.get(0))) {
                        showError(LinguAdError.ERROR_CODE_AD_RES_ERROR, LinguAdError.ERROR_MSG_AD_RES_ERROR);
                        return;
                    }
                    loadImage(images.get(0));
                }
            }
        } catch (Exception e) {
            // Only this synchronous path is covered; failures inside the image and video callbacks
            // are handled there.
            LogUtil.logError("LinguAd", "exception = " + e.toString());
        }
    }

    /**
     * Called after the video starts or the image has been added, for subclasses to lay out their
     * own views.
     */
    public abstract void renderCreative();

    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    /**
     * The success path is posted through the container, so the view work runs on its UI thread. A
     * failure goes to showError, which reaches the listener through MainThreadExecutor.
     */
    public final void loadImage(final String url) {
        HttpUtil.asyncLoadImage(url, "", new ResponseListener() {
            @Override
            public void onResult(final ApiResponse response) {
                if (ApiResponse.ResponseStatus.OK == response.getStatus()) {
                    parentView.post(new Runnable() {
                        @Override
                        public void run() {
                            renderImage(response);
                            checkExposure();
                            renderCreative();
                            // Full-screen views skip container click binding here.
                            if (!fullScreen) {
                                bindContainerClicks();
                            }
                            addLogo();
                        }
                    });
                } else {
                    LogUtil.logDebug("LinguAd", "请求图片错误");
                    showError(LinguAdError.ERROR_CODE_AD_LOAD_IMAGE, LinguAdError.ERROR_MSG_AD_LOAD_IMAGE);
                }
            }
        });
    }

    /**
     * The decoded image is stretched with FIT_XY to fill the content layout, whatever its aspect
     * ratio. Any exception while decoding or adding it becomes the image-load error.
     */
    public final void renderImage(ApiResponse response) {
        try {
            byte[] bytes = response.getBodyBytes();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(imageView, params);
        } catch (Throwable t) {
            LogUtil.logDebug("LinguAd", "加载图片错误", t);
            showError(LinguAdError.ERROR_CODE_AD_LOAD_IMAGE, LinguAdError.ERROR_MSG_AD_LOAD_IMAGE);
        }
    }

    public final void reportClick() {
        if (adResponse != null) {
            AdTracker.getInstance().trackClick(adResponse.getReqId(), adResponse.getId());
        }
    }

    /**
     * Reports through AdTracker, then posts onAdClicked to the main thread.
     */
    public final void handleClick() {
        if (!shown) {
            return;
        }
        reportClick();
        if (adListener != null) {
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdClicked();
                }
            });
        }
    }

    public final void reportExposure() {
        if (adResponse != null) {
            AdTracker.getInstance().trackExposure(adResponse.getReqId(), adResponse.getId());
        }
    }

    /**
     * Errors reach the listener on the main thread; with no listener they are dropped.
     */
    public void showError(final int code, final String message) {
        if (adListener != null) {
            MainThreadExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    adListener.onAdError(code, message);
                }
            });
        }
    }

    /**
     * Leaves the context, container and listener null; init supplies them.
     */
    public BaseAdView(boolean useExistingView, LinguAdResponse response) {
        this.useExistingView = useExistingView;
        this.adResponse = response;
    }

    /**
     * externalView has the same effect as useExistingView in showAd and loadCreative.
     */
    public BaseAdView(Context context, ViewGroup parentView, AdEventListener listener, boolean externalView) {
        this.contextRef = new WeakReference<Context>(context);
        this.parentView = parentView;
        this.adListener = listener;
        this.externalView = externalView;
    }

    /**
     * The logo is 50dp wide and pinned to the bottom-end corner with 8dp margins. Pixel sizes come
     * from DensityUtil, so at density 2.0 the width is 100px and each margin 16px.
     */
    public final void addLogo() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.lingu_ad_logo);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.width = DensityUtil.dpToPx(getContext(), 50);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.rightMargin = DensityUtil.dpToPx(getContext(), 8);
        params.bottomMargin = DensityUtil.dpToPx(getContext(), 8);
        contentLayout.addView(imageView, params);
    }
}
