/*
 * Full-screen activity that shows a splash ad. It inflates a container, reads the placement id
 * from the "SplashPlaceId" intent extra and loads an AdLinguSplashAd into that container. The ad
 * is shown as soon as it loads. The activity finishes on a load error or when the ad closes, and
 * back presses are ignored.
 */
package com.syrirel.adlingu.library.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.syrirel.adlingu.R;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguSplashAd;
import com.syrirel.adlingu.ad.AdLinguSplashAdListener;

public class LinguSplashAdActivity extends Activity {

    public FrameLayout adContainer;
    public AdLinguSplashAd adLinguSplashAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lingu_ad_activity_splash);
        adContainer = (FrameLayout) findViewById(R.id.ad_container);

        // A missing extra passes null through as the placement id.
        String placeId = getIntent().getStringExtra("SplashPlaceId");
        loadSplashAd(placeId);
    }

    @Override
    public void onBackPressed() {

    }

    private void loadSplashAd(String placeId) {
        // The callbacks read the adLinguSplashAd field, which is assigned before load() starts
        // them.
        adLinguSplashAd = new AdLinguSplashAd(this, adContainer, placeId, new AdLinguSplashAdListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.d("AdLinguSDK", "onAdLoaded");
                adLinguSplashAd.show();
            }

            @Override
            public void onError(AdLinguError error) {
                LogUtils.e("AdLinguSDK", "splash load error:" + error.toString());
                // Finishing here stops the activity from staying open with an empty container
                // after a failed load.
                finish();
            }

            @Override
            public void onAdTick(int tick) {

            }

            @Override
            public void onAdShow() {
                LogUtils.d("AdLinguSDK", "onAdShow");
            }

            @Override
            public void onAdClicked() {
                LogUtils.d("AdLinguSDK", "onAdClicked");
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClosed() {
                LogUtils.d("AdLinguSDK", "onAdClosed");
                // Closing the ad ends the activity, returning to whatever started it.
                finish();
            }
        }, 5000);
        adLinguSplashAd.load();
    }
}
