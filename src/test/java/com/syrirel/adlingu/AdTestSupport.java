package com.syrirel.adlingu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguInitConfig;
import com.syrirel.adlingu.ad.AdLinguInterstitialAdListener;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdData;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdListener;
import com.syrirel.adlingu.ad.AdLinguSDK;
import com.syrirel.adlingu.ad.AdLinguSplashAdListener;
import com.syrirel.adlingu.ad.AdLinguBannerAdListener;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.adserver.AdServer;

/** Shared by the SDK tests: the ad server stand-in on a folder of src/test/resources/adserver. */
public final class AdTestSupport {

    static AdServer serve(String folder) throws IOException {
        AdServer server = new AdServer(new File("src/test/resources/adserver/" + folder));
        // The latest call sets the property, so every request after it goes to this server.
        System.setProperty("adlingu.server", server.base());
        return server;
    }

    /** A new process as far as the SDK's singletons go. */
    static void resetSdk() {
        // Without this, an earlier test's init, device info and headers would carry over into the
        // next test.
        AdLinguSdkManager.instance = null;
        DeviceInfoHolder.instance = null;
        HttpHeaders.initialized = false;
    }

    /** Runs the main looper (advancing its clock by step each turn) until cond holds. */
    static void waitFor(String what, BooleanSupplier cond, Duration step) {
        // The 10 s wall-clock limit applies whatever the step is.
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // A zero step runs only tasks already due. A nonzero step also moves the clock, so
            // delayed tasks such as timeouts fire.
            if (step.isZero()) shadowOf(Looper.getMainLooper()).idle();
            else shadowOf(Looper.getMainLooper()).idleFor(step);
            try {
                // The sleep gives the SDK's background threads time to post to the main looper.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitFor(String what, BooleanSupplier cond) {
        waitFor(what, cond, Duration.ZERO);
    }

    /** Inits the SDK as App does and waits for onInitComplete. */
    static void initSdk(Application app) {
        final AtomicInteger done = new AtomicInteger();
        AdLinguSDK.init(app, new AdLinguInitConfig.Builder().mediaId("media-1").debug(true).build(), done::incrementAndGet);
        waitFor("init", () -> done.get() > 0);
    }

    /** Records what an ad tells its listener; onLoaded runs on load (the app calls show() there). */
    public static class Events implements AdLinguSplashAdListener, AdLinguBannerAdListener,
            AdLinguInterstitialAdListener, AdLinguNativeExpressAdListener {
        public final List<String> log = new ArrayList<>();
        public List<AdLinguNativeExpressAdData> loaded;
        public AdLinguError error;
        /**
         * No-op by default, so tests that do not set a hook still run on load.
         */
        public Runnable onLoaded = () -> { };

        public boolean has(String event) {
            return log.contains(event);
        }

        @Override public void onAdLoaded() { log.add("loaded"); onLoaded.run(); }
        /**
         * loaded is set before onLoaded runs, so the hook can read the ads.
         */
        @Override public void onAdLoaded(List<AdLinguNativeExpressAdData> ads) { loaded = ads; log.add("loaded"); onLoaded.run(); }
        @Override public void onAdShow() { log.add("show"); }
        @Override public void onAdClicked() { log.add("click"); }
        @Override public void onError(AdLinguError e) { error = e; log.add("error"); }
        /**
         * Ticks are not logged, so the log is the same however many ticks arrive.
         */
        @Override public void onAdTick(int millisUntilFinished) { }
        @Override public void onAdSkip() { log.add("skip"); }
        /**
         * All three close callbacks log "close", so every ad type is checked against the same
         * event list.
         */
        @Override public void onAdClosed() { log.add("close"); }
        @Override public void onAdClose() { log.add("close"); }
        @Override public void onAdClose(AdLinguNativeExpressAdData data) { log.add("close"); }
        @Override public void onRenderSuccess() { log.add("rendered"); }
        @Override public void onRenderFail(AdLinguError e) { error = e; log.add("renderFail"); }
        @Override public void onRenderFail(AdLinguNativeExpressAdData data, AdLinguError e) { error = e; log.add("renderFail"); }
    }
}
