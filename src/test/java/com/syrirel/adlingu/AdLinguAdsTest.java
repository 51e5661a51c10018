package com.syrirel.adlingu;

import static com.syrirel.adlingu.AdTestSupport.serve;
import static com.syrirel.adlingu.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrirel.adlingu.ad.AdLinguBannerAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguInterstitialAd;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAd;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdData;
import com.syrirel.adlingu.ad.AdLinguSplashAd;
import com.syrirel.adlingu.library.utils.LinguSplashAdActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.ads.StandInAds;
import standin.adserver.AdServer;

/**
 * Each ad type as the app calls it, after init against the "start" config; the place config comes
 * from the folder each case names ("start": GDT first, "csj": CSJ only).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLinguAdsTest {
    /**
     * Every server started in a test is kept so tearDown stops all of them; only the last one
     * started is the address the SDK is pointed at.
     */
    private final List<AdServer> servers = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        AdTestSupport.resetSdk();
        // Init always runs against "start"; each case then serves its own place config on top.
        servers.add(serve("start"));
        AdTestSupport.initSdk(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        for (AdServer server : servers) server.stop();
    }

    private AdServer placeConfigFrom(String folder) throws Exception {
        AdServer server = serve(folder);
        servers.add(server);
        return server;
    }

    private static void close(ViewGroup adHolder) {
        adHolder.findViewWithTag(StandInAds.CLOSE_TAG).performClick();
    }

    @Test
    public void splashLoadsShowsAndClosesOnEachNetwork() throws Exception {
        // Both folders run in one test on the same container and activity, so the first round's ad
        // must be fully closed before the second loads.
        for (String folder : Arrays.asList("start", "csj")) {
            placeConfigFrom(folder);
            final AdTestSupport.Events events = new AdTestSupport.Events();
            final AdLinguSplashAd splash = new AdLinguSplashAd(activity, container, "splash-" + folder, events, 3000);
            // show is called from the load callback, so the log must read loaded, show, close in
            // exactly that order.
            events.onLoaded = splash::show;
            splash.load();
            waitFor(folder + " splash shown", () -> events.has("show"));
            // Checked again in the second round, so closing the first splash must have emptied the
            // container.
            assertEquals(1, container.getChildCount());
            close(container);
            assertEquals(folder, Arrays.asList("loaded", "show", "close"), events.log);
        }
    }

    @Test
    public void splashScreenFinishesAfterTheSplashOrOnError() throws Exception {
        placeConfigFrom("start");
        // The screen reads its place id from the SplashPlaceId extra.
        Intent intent = new Intent(activity, LinguSplashAdActivity.class).putExtra("SplashPlaceId", "splash-screen");
        final LinguSplashAdActivity screen = Robolectric.buildActivity(LinguSplashAdActivity.class, intent).setup().get();
        waitFor("splash on screen", () -> screen.adContainer.getChildCount() > 0);
        close(screen.adContainer);
        assertTrue(screen.isFinishing());

        // The intent is reused with a new place id against a config whose platform the SDK does
        // not support. The screen must then finish without adding a view.
        placeConfigFrom("unsupported");
        intent.putExtra("SplashPlaceId", "splash-screen-2");
        final LinguSplashAdActivity failing = Robolectric.buildActivity(LinguSplashAdActivity.class, intent).setup().get();
        waitFor("splash error", failing::isFinishing);
        assertEquals(0, failing.adContainer.getChildCount());
    }

    @Test
    public void bannerLandsInItsContainerOnEachNetwork() throws Exception {
        for (String folder : Arrays.asList("start", "csj")) {
            placeConfigFrom(folder);
            final AdTestSupport.Events events = new AdTestSupport.Events();
            final AdLinguBannerAd banner = new AdLinguBannerAd(activity, "banner-" + folder, container, events, 720f, 0f);
            events.onLoaded = banner::show;
            banner.load();
            waitFor(folder + " banner shown", () -> events.has("show"));
            assertEquals(1, container.getChildCount());
            container.getChildAt(0).findViewWithTag(StandInAds.CLOSE_TAG).performClick();
            assertEquals(folder, Arrays.asList("loaded", "show", "close"), events.log);
            // Closing a banner removes its view from the container.
            assertEquals(0, container.getChildCount());
        }
    }

    @Test
    public void nativeExpressLoadOneGivesAViewThatRenders() throws Exception {
        for (String folder : Arrays.asList("start", "csj")) {
            placeConfigFrom(folder);
            final AdTestSupport.Events events = new AdTestSupport.Events();
            final AdLinguNativeExpressAd nativeAd = new AdLinguNativeExpressAd(activity, "express-" + folder, events, 720f, 400f);
            // as ExportActivity does: the first ad's view goes in the container, then it renders
            events.onLoaded = () -> {
                container.removeAllViews();
                container.addView(events.loaded.get(0).getView());
                events.loaded.get(0).render();
            };
            nativeAd.load(1);
            waitFor(folder + " express ad shown", () -> events.has("show"));
            // load(1) asks for one ad, and exactly one must come back.
            assertEquals(1, events.loaded.size());
            View view = events.loaded.get(0).getView();
            assertSame(view, container.getChildAt(0));
            // Searches the whole view tree for a TextView reading "Ad".
            assertTrue(hasText((ViewGroup) view, "Ad"));
            close((ViewGroup) view);
            assertEquals(folder, Arrays.asList("loaded", "show", "close"), events.log);
        }
    }

    private static boolean hasText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return true;
            if (child instanceof ViewGroup && hasText((ViewGroup) child, text)) return true;
        }
        return false;
    }

    @Test
    public void interstitialLoadsShowsAndClosesOnEachNetwork() throws Exception {
        for (String folder : Arrays.asList("start", "csj")) {
            placeConfigFrom(folder);
            final AdTestSupport.Events events = new AdTestSupport.Events();
            final AdLinguInterstitialAd interstitial = new AdLinguInterstitialAd(activity, "interstitial-" + folder, events, 600f, 900f);
            events.onLoaded = interstitial::show;
            interstitial.load();
            waitFor(folder + " interstitial shown", () -> events.has("show"));
            ViewGroup content = activity.findViewById(android.R.id.content);
            // The interstitial is added to the content view beside the FrameLayout, so it sits at
            // index 1. Closing it leaves only the FrameLayout.
            assertEquals(2, content.getChildCount());
            close((ViewGroup) content.getChildAt(1));
            assertEquals(folder, Arrays.asList("loaded", "show", "close"), events.log);
            assertEquals(1, content.getChildCount());
        }
    }

    @Test
    public void aFailingAndATimedOutSlotFallThroughToTheNext() throws Exception {
        AdServer server = placeConfigFrom("fallthrough");
        final AdTestSupport.Events events = new AdTestSupport.Events();
        final AdLinguBannerAd banner = new AdLinguBannerAd(activity, "banner-fallthrough", container, events, 720f, 0f);
        banner.load();
        // The 50 ms step advances the looper clock, so the slot that never answers can time out
        // and loading moves on.
        waitFor("the third slot", () -> events.has("loaded") || events.has("error"), Duration.ofMillis(50));
        // The failures of the first two slots never reach the listener; it only hears the third
        // slot's load.
        assertEquals(Arrays.asList("loaded"), events.log);
        assertEquals("gdt-slot-3", banner.adxSlotId);
        // Events reach /ad/event on their own schedule, so the test waits for at least four before
        // reading them.
        waitFor("the load events", () -> server.requests("/ad/event").size() >= 4);
        Set<String> asked = new HashSet<>();
        for (AdServer.Request r : server.requests("/ad/event")) {
            if (r.pathAndQuery.contains("type=" + AdEventReporter.EVENT_LOAD)) {
                // Keeps the adxSlotId value of each load event. The set must name all three slots,
                // including the two that failed.
                asked.add(r.pathAndQuery.replaceAll(".*adxSlotId=([^&]+).*", "$1"));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("nofill-gdt-1", "noanswer-csj-2", "gdt-slot-3")), asked);
    }

    @Test
    public void anUnknownPlatformGivesSourceUnsupport() throws Exception {
        placeConfigFrom("unsupported");
        final AdTestSupport.Events events = new AdTestSupport.Events();
        new AdLinguBannerAd(activity, "banner-unsupported", container, events, 720f, 0f).load();
        waitFor("error", () -> events.has("error"));
        assertEquals(AdLinguError.ERROR_SOURCE_UNSUPPORT, events.error);
        // On an unsupported platform nothing may be added to the container.
        assertEquals(0, container.getChildCount());
    }
}
