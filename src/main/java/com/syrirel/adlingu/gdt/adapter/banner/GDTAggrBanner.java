/*
 * Adapts a GDT unified banner to the shared banner base. The constructor creates the banner view
 * and sets its refresh interval, load asks it for an ad, and show puts it into the container. The
 * class is its own UnifiedBannerADListener, so GDT reports a received ad or a failure to
 * loadListener, and exposure, click and close to bannerListener. Both closing and destroy release
 * the view.
 */
package com.syrirel.adlingu.gdt.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrBanner;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrBannerListener;
import com.syrirel.adlingu.gdt.adapter.AggrGdtSdk;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class GDTAggrBanner extends BaseAggrBanner implements UnifiedBannerADListener {

    private UnifiedBannerView bannerView;

    public GDTAggrBanner(Activity activity, String adUnitId, ViewGroup bannerContainer,
                         IAggrBannerListener bannerListener, IAggrLoadListener loadListener,
                         int refreshRateMillSecond,float width,float height) {
        super(activity, adUnitId, bannerContainer, bannerListener, loadListener,
            refreshRateMillSecond, width, height);
        bannerView = new UnifiedBannerView(activity, adUnitId, this);
        // 刷新间隔（秒），非0时限制在30~120之间
        int rate = refreshRateMillSecond / 1000;
        // Example: 45000 ms gives 45; 10000 gives 10, raised to 30; 200000 gives 200, cut to 120;
        // -5000 gives -5, raised to 30; anything from 0 to 999 ms divides to 0 and passes on
        // unchanged.
        if(rate != 0){
            rate = rate < 30 ? 30 : Math.min(rate, 120);
        }
        bannerView.setRefresh(rate);
    }

    @Override
    public void destroy() {
        if(bannerView != null){
            bannerView.destroy();
        }
    }

    @Override
    public void load() {
        // Fails at once with ERROR_NOACTIVITY when the activity has been collected or is
        // finishing, without touching the banner view.
        if(activityRef.get() == null || activityRef.get().isFinishing()){
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        bannerView.loadAD();
    }

    @Override
    public void show() {
        adContainer.removeAllViews();
        // Clears the container first so only this banner remains; width is truncated after adding
        // 0.1 and height is width over 6.4, so a width of 640 gives a 640 by 100 banner.
        adContainer.addView(bannerView, new FrameLayout.LayoutParams((int)(width + 0.1), Math.round(width / 6.4f)));
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("AdLinguSDK","gdt banner load error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        // Reports the raw GDT code and message with the platform name and adType, rather than an
        // AdLinguError.
        loadListener._onAdNotLoaded(AggrGdtSdk.PLATFORM,adType,adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    @Override
    public void onADReceive() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onADExposure() {
        bannerListener.onAdShow();
    }

    @Override
    public void onADClosed() {
        // Tears down the view and empties the container before notifying bannerListener, so the
        // listener sees the banner already removed.
        if(bannerView != null){
            bannerView.destroy();
            adContainer.removeAllViews();
        }
        bannerListener.onAdClose();
    }

    @Override
    public void onADClicked() {
        bannerListener.onAdClicked();
    }

    @Override
    public void onADLeftApplication() {

    }
}
