/*
 * Shows a fallback banner from a LinguAdResponse inside a parent view. It picks one of three
 * layouts by render style, loads the image over HTTP and schedules a refresh task on the shared
 * AdThreadHandler. The constructor registers application-wide activity lifecycle callbacks. Once a
 * banner has been shown, resume posts refreshTask after refreshIntervalSeconds and pause cancels
 * it. When the banner's own activity is destroyed, the container is cleared and the callbacks are
 * unregistered. showAd replaces the container's content either at once or after loadImage has
 * decoded the picture. The close button and each error path cancel refreshTask.
 */
package com.syrirel.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrirel.api.ad.LinguAdBannerListener;
import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.R;

public class BackupBannerAd extends BaseAdView {

    /**
     * Becomes true on the first showAd and false when the close button is tapped. It decides
     * whether showAd clears the old banner and whether resume re-posts the refresh.
     */
    public boolean hasShown = false;
    public final LinguAdBannerListener bannerListener;
    public final Runnable refreshTask;
    /**
     * Given in seconds and multiplied by 1000 when posted, so 30 becomes a 30000 ms delay.
     */
    public final long refreshIntervalSeconds;
    public final int width;
    /**
     * Compared with the pixel value of 74 dp, so it is treated as pixels.
     */
    public final int height;

    public BackupBannerAd(Context context, ViewGroup parentView, long refreshIntervalSeconds, LinguAdBannerListener adListener, Runnable refreshTask, int width, int height) {
        super(context, parentView, adListener, true);
        bannerListener = adListener;
        this.refreshTask = refreshTask;
        this.refreshIntervalSeconds = refreshIntervalSeconds;
        this.width = width;
        this.height = height;
        registerLifecycleCallbacks();
    }

    /**
     * The context must be an Activity, since it is cast to reach the Application. The callbacks
     * fire for every activity in the application, so pausing or resuming any of them cancels or
     * re-posts the refresh.
     */
    public final void registerLifecycleCallbacks() {
        if (getContext() == null) {
            return;
        }
        ((Activity) getContext()).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resume after a shown banner restarts the countdown. Pause removes the
                // pending post first, so a pause and resume pair does not stack posts.
                if (hasShown) {
                    AdThreadHandler.getInstance().postDelayed(refreshTask, refreshIntervalSeconds * 1000L);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AdThreadHandler.getInstance().removeCallbacks(refreshTask);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only this banner's activity triggers teardown, because the callbacks receive
                // every activity in the application.
                if (activity.equals(getContext())) {
                    parentView.removeAllViews();
                    // The banner ends with its activity, so the application lets go of it.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    @Override
    public void showAd(LinguAdResponse adResponse) {
        // The render style is read from this.adResponse after this base call, while the title,
        // description and media come from the argument.
        super.showAd(adResponse);
        if (parentView == null || getContext() == null) {
            // Without a container or context nothing can be drawn, so the refresh is stopped and
            // the error goes to showError.
            AdThreadHandler.getInstance().removeCallbacks(refreshTask);
            showError(LinguAdError.ERROR_CODE_AD_CONTAINER_NULL, LinguAdError.ERROR_MSG_AD_CONTAINER_NULL);
            return;
        }
        // A repeat show clears the previous banner first, while the first show only sets the flag.
        if (hasShown) {
            parentView.removeAllViews();
        } else {
            hasShown = true;
        }
        int layoutResId = R.layout.lingu_backup_banner_layout;
        // Style 9 selects the left-image layout and 10 the right-image layout. Style 11, or any
        // other value, keeps the default backup layout.
        switch (this.adResponse.getRenderStyle()) {
            case 11:
                layoutResId = R.layout.lingu_backup_banner_layout;
                break;
            case 9:
                layoutResId = R.layout.lingu_banner_left_image;
                break;
            case 10:
                layoutResId = R.layout.lingu_banner_right_image;
                break;
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        ImageView imageView = view.findViewById(R.id.lingu_iv_content);
        // Only the two image layouts have their image resized to fit the banner height.
        if (layoutResId != R.layout.lingu_backup_banner_layout) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            applyLayoutParams(view, layoutParams, height);
            imageView.setLayoutParams(layoutParams);
        }

        ImageView imageViewClose = view.findViewById(R.id.lingu_iv_close);
        TextView tvTitle = view.findViewById(R.id.lingu_tv_title);
        if (layoutResId != R.layout.lingu_backup_banner_layout) {
            // On image layouts, a banner shorter than 74 dp (for example 60 dp high) limits the
            // title to one line.
            if (height < dpToPx(getContext(), 74)) {
                tvTitle.setLines(1);
            }
        }

        TextView tvDesc = view.findViewById(R.id.lingu_tv_desc);
        // A null title or description is shown as empty text.
        tvTitle.setText(adResponse.getTitle() == null ? "" : adResponse.getTitle());
        tvDesc.setText(adResponse.getDesc() == null ? "" : adResponse.getDesc());
        // Style 11 uses the first icon: a missing or empty icon hides the image and adds the view
        // at once. Other styles use the first image; if there is none, loadImage is not called and
        // the view is not added.
        if (this.adResponse.getRenderStyle() == 11) {
            if (adResponse.getIcons() == null || adResponse.getIcons().isEmpty() || adResponse.getIcons().get(0).isEmpty()) {
                imageView.setVisibility(View.GONE);
                parentView.removeAllViews();
                parentView.addView(view);
            } else {
                loadImage(imageView, adResponse.getIcons().get(0), view);
            }
        } else {
            if (adResponse.getImages() != null && !adResponse.getImages().isEmpty() && !adResponse.getImages().get(0).isEmpty()) {
                loadImage(imageView, adResponse.getImages().get(0), view);
            }
        }

        // Closing resets hasShown so later resumes do not re-post, clears the container, notifies
        // the listener and cancels any pending refresh.
        imageViewClose.setOnClickListener(v -> {
            hasShown = false;
            parentView.removeAllViews();
            bannerListener.onAdClose();
            AdThreadHandler.getInstance().removeCallbacks(refreshTask);
        });
    }

    /**
     * Left empty, since all drawing happens in showAd.
     */
    @Override
    public void renderCreative() {

    }

    /**
     * View changes are posted to parentView, so they run on its UI thread. A non-OK status, or an
     * exception while decoding or attaching, cancels the refresh and reports the image-load error.
     */
    public final void loadImage(ImageView imageView, String url, View addView) {
        HttpUtil.asyncLoadImage(url, "", httpResponse -> {
            if (ApiResponse.ResponseStatus.OK == httpResponse.getStatus()) {
                parentView.post(() -> {
                    try {
                        // If the body bytes are null, reading .length throws and the catch reports
                        // the image-load error.
                        byte[] imageBytes = httpResponse.getBodyBytes();
                        Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                        // An OK response that does not decode to a bitmap still attaches the view,
                        // with the image left as inflated.
                        if (bitmap != null) {
                            imageView.setVisibility(View.VISIBLE);
                            imageView.setImageBitmap(bitmap);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        parentView.removeAllViews();
                        parentView.addView(addView);
                    } catch (Throwable e) {
                        LogUtil.logDebug("LinguAd", "加载图片错误", e);
                        AdThreadHandler.getInstance().removeCallbacks(refreshTask);
                        showError(LinguAdError.ERROR_CODE_AD_LOAD_IMAGE, LinguAdError.ERROR_MSG_AD_LOAD_IMAGE);
                    }
                });
            } else {
                AdThreadHandler.getInstance().removeCallbacks(refreshTask);
                showError(LinguAdError.ERROR_CODE_AD_LOAD_IMAGE, LinguAdError.ERROR_MSG_AD_LOAD_IMAGE);
            }
        });
    }

    /**
     * This only ever shrinks the image, and only for a positive height. If the height minus the
     * view's top and bottom padding is at most 74 dp, the image is set to that inner height, with
     * a width of inner height divided by 0.68. For example, 136 px gives (int)(136 / 0.68) = 200
     * px. Taller banners keep the layout's size.
     */
    public final void applyLayoutParams(View view, ViewGroup.LayoutParams layoutParams, int height) {
        if (height <= 0) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        int minHeight = dpToPx(context, 74);
        int realHeight = height - view.getPaddingTop() - view.getPaddingBottom();
        if (realHeight > minHeight) {
            return;
        }
        double scale = 0.68;
        int realWidth = (int) (realHeight / scale);
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds the density-scaled value, so 74 dp at density 2.0 becomes 148 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
