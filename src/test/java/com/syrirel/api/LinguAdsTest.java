package com.syrirel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.syrirel.adlingu.AdLinguSdkManager;
import com.syrirel.adlingu.AdTestSupport.Events;
import com.syrirel.adlingu.DeviceInfoHolder;
import com.syrirel.adlingu.HttpHeaders;
import com.syrirel.adlingu.ad.AdLinguBannerAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguInitConfig;
import com.syrirel.adlingu.ad.AdLinguInterstitialAd;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAd;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdData;
import com.syrirel.adlingu.ad.AdLinguSDK;
import com.syrirel.adlingu.ad.AdLinguSplashAd;
import com.syrirel.api.ad.LinguAdBanner;
import com.syrirel.api.ad.LinguAdBannerListener;
import com.syrirel.api.ad.LinguAdInterstitial;
import com.syrirel.api.ad.LinguAdInterstitialListener;
import com.syrirel.api.ad.LinguAdNative;
import com.syrirel.api.ad.LinguAdNativeData;
import com.syrirel.api.ad.LinguAdNativeEventListener;
import com.syrirel.api.ad.LinguAdNativeExpress;
import com.syrirel.api.ad.LinguAdNativeExpressListener;
import com.syrirel.api.ad.LinguAdNativeListener;
import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.LinguAdSplash;
import com.syrirel.api.ad.LinguAdSplashListener;
import com.syrirel.api.ad.LinguNativeExpressAdView;
import com.syrirel.api.ad.MediaView;
import com.syrirel.api.ad.NativeAdMediaListener;
import com.syrirel.api.ad.R;
import com.syrirel.api.ad.beans.config.LinguVideoOption;
import com.syrirel.api.ad.beans.response.VideoVO;
import com.syrirel.api.ad.views.LinguAdWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import standin.adserver.AdServer;

/**
 * Lingu ads through the ad SDK with a media config naming LINGU, against the ad server stand-in
 * serving src/test/resources/adserver/lingu ({base} in its files becomes the stand-in's address).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinguAdsTest {
    private static final String FETCH = "api/v1/advert/fetch.json";
    private File dir;
    private AdServer server;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        // Clears the SDK's static state so that initSdk runs a full init again in this test. The
        // server address is new in each test.
        AdLinguSdkManager.instance = null;
        DeviceInfoHolder.instance = null;
        HttpHeaders.initialized = false;
        // Each test gets its own copy of the served files, so edits made by one test never reach
        // another.
        dir = Files.createTempDirectory("lingu-adserver").toFile();
        server = new AdServer(dir);
        System.setProperty("adlingu.server", server.base());
        Path from = Paths.get("src/test/resources/adserver/lingu");
        try (Stream<Path> files = Files.walk(from)) {
            // Going through an Iterable lets the loop body call read and write, which throw
            // checked exceptions. A lambda passed to forEach could not.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path to = dir.toPath().resolve(from.relativize(f).toString());
                Files.createDirectories(to.getParent());
                // Only JSON files get {base} replaced. The apk, image and video files are copied
                // byte for byte, because a text replace would corrupt them.
                if (f.toString().endsWith(".json")) write(to, read(f));
                else Files.copy(f, to);
            }
        }
        // setup() takes the activity through create, start and resume, so ads attached to it see a
        // resumed screen.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String read(Path f) throws Exception {
        return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    }

    private void write(Path to, String text) throws Exception {
        Files.write(to, text.replace("{base}", server.base()).getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces text in one of the served files. */
    private void edit(String file, String from, String to) throws Exception {
        Path path = dir.toPath().resolve(file);
        String text = read(path);
        // Fails with the file and the text if the text is not there. Without this, replace would
        // change nothing and the test would go on against unchanged data.
        assertTrue(file + " has " + from, text.contains(from));
        write(path, text.replace(from, to));
    }

    private void initSdk() {
        // The init callback may run off the test thread, so the count is atomic.
        final AtomicInteger done = new AtomicInteger();
        AdLinguSDK.init(RuntimeEnvironment.getApplication(),
                new AdLinguInitConfig.Builder().mediaId("media-1").build(), done::incrementAndGet);
        waitFor("init", () -> done.get() > 0);
    }

    /**
     * Polls cond for up to 10 seconds. Each round runs the main looper's pending work, so posted
     * callbacks happen. The 5 ms sleep lets the SDK's background requests move forward.
     */
    private static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private int hits(String path) {
        return server.requests(path).size();
    }

    /** Loads the splash and waits until it is shown, as the app does (show() from onAdLoaded). */
    private Events showSplash() {
        initSdk();
        final Events events = new Events();
        final AdLinguSplashAd splash = new AdLinguSplashAd(activity, container, "lingu-slot-1", events, 3000);
        // Set before load so that show is called from the loaded callback, the way an app calls
        // it.
        events.onLoaded = splash::show;
        splash.load();
        waitFor("splash shown", () -> events.has("show"));
        return events;
    }

    @Test
    public void eachTypeLoadsFromTheStandInAndShows() {
        Events splash = showSplash();
        // The exact log means the splash showed once, with nothing reported before or between the
        // two events.
        assertEquals(Arrays.asList("loaded", "show"), splash.log);
        assertTrue(container.getChildCount() > 0);

        container.removeAllViews();
        final Events banner = new Events();
        // No show call is needed; the banner reports show once it is in the container.
        new AdLinguBannerAd(activity, "lingu-slot-1", container, banner, 720f, 120f).load();
        waitFor("banner shown", () -> banner.has("show"));
        assertNotNull(container.findViewById(R.id.lingu_tv_title));

        final Events interstitial = new Events();
        final AdLinguInterstitialAd ad = new AdLinguInterstitialAd(activity, "lingu-slot-1", interstitial, 600f, 900f);
        interstitial.onLoaded = ad::show;
        ad.load();
        waitFor("interstitial shown", () -> interstitial.has("show"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InterstitialDialog && dialog.isShowing());

        container.removeAllViews();
        final Events express = new Events();
        // For native express the app adds the view and calls render; render is what leads to show.
        express.onLoaded = () -> {
            container.addView(express.loaded.get(0).getView());
            express.loaded.get(0).render();
        };
        new AdLinguNativeExpressAd(activity, "lingu-slot-1", express, 720f, 400f).load(1);
        waitFor("native express shown", () -> express.has("show"));
        assertNotNull(container.findViewById(R.id.lingu_tv_title));

        // one ad request per type, each naming its slot type
        List<String> types = new ArrayList<>();
        for (AdServer.Request r : server.requests("/api/v1/advert/fetch")) {
            // Keeps only the number after "adType". A body without it stays whole and fails the
            // comparison. ".*" does not cross line breaks, so this expects a single-line body.
            types.add(r.body.replaceAll(".*\"adType\":(\\d+).*", "$1"));
        }
        // Request order follows load order here: splash, banner, interstitial, native express.
        assertEquals(Arrays.asList("0", "1", "2", "6"), types);
    }

    @Test
    public void aShowAndAClickReachTheServerOnceEachAndTheLandingPageOpens() throws Exception {
        Events events = showSplash();
        // Two clicks both reach the listener, as the log shows, but only the first may be tracked.
        container.performClick();
        container.performClick();
        waitFor("click hit", () -> hits("/track/click") > 0);
        // Gives a duplicate click or show hit time to arrive. A count of 1 then means only one was
        // sent, not that the second was slow.
        Thread.sleep(300);
        assertEquals(1, hits("/track/show"));
        assertEquals(1, hits("/track/click"));
        assertEquals(Arrays.asList("loaded", "show", "click", "click"), events.log);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinguAdWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.base() + "/landing", page.getStringExtra("web_link"));
        // Starting the web activity from that intent checks that the link actually loads into its
        // WebView.
        LinguAdWebActivity web = Robolectric.buildActivity(LinguAdWebActivity.class, page).setup().get();
        assertEquals(server.base() + "/landing", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void theFirstDownloadTheLandingPageStartsOpens() {
        Intent page = new Intent(activity, LinguAdWebActivity.class).putExtra("web_link", server.base() + "/landing");
        LinguAdWebActivity web = Robolectric.buildActivity(LinguAdWebActivity.class, page).setup().get();
        // The arguments are url, user agent, content disposition, mime type and content length.
        shadowOf(web.webView).getDownloadListener().onDownloadStart(server.base() + "/files/app.apk", "",
                "", "application/vnd.android.package-archive", 16);
        Intent open = shadowOf(web).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.base() + "/files/app.apk", open.getDataString());
    }

    @Test
    public void aDownloadClickFetchesTheFileAfterTheComplianceDialogAndOffersTheInstall() throws Exception {
        // interaction 6: the click asks the click-redirect call for the download link
        edit(FETCH, "\"interactionType\":2", "\"interactionType\":6");
        edit(FETCH, server.base() + "/landing", server.base() + "/click/redirect");
        // With the popup switch on, the click must wait for the dialog's confirm button before any
        // download.
        edit("v2/media/config.json", "\"compliancePopupSwitch\":0", "\"compliancePopupSwitch\":1");
        // a device's shared storage, with its Download folder
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Files.createDirectories(storage.resolve(Environment.DIRECTORY_DOWNLOADS));
        // An activity that takes VIEW for the apk mime type, plus permission to request installs,
        // lets the install intent resolve.
        ComponentName installer = new ComponentName("com.example.installer", "com.example.installer.Install");
        IntentFilter apk = new IntentFilter(Intent.ACTION_VIEW);
        apk.addDataType("application/vnd.android.package-archive");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, apk);
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);

        showSplash();
        container.performClick();
        waitFor("compliance dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Nothing is fetched before confirm.
        assertEquals(0, hits("/files/app.apk"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // peek leaves the intent queued, so the next line still gets it.
        waitFor("install offered", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A file URI has no authority. Checking the authority shows the apk is offered through a
        // content URI from the app's file provider.
        assertEquals("com.melvozo.pic2video.lingu.fileprovider", install.getData().getAuthority());
        assertEquals("placeholder apk\n", read(storage.resolve("Download/app.apk")));
        assertEquals(1, hits("/click/redirect"));
        // The download tracking hit may land after the install is offered, so it is waited for,
        // not counted at once.
        waitFor("download hit", () -> hits("/track/download") > 0);
    }

    /**
     * The timeout stops the test if resolveUniqueFile keeps looking for a free name.
     */
    @Test(timeout = 10_000)
    public void aFileAlreadyThereWithNoLengthFromTheServerGetsAFreshName() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "app.apk").toPath(), new byte[]{1, 2, 3});
        DownloadInfo info = new DownloadInfo("http://127.0.0.1/app.apk");
        info.setFileName("app.apk");
        // With the length unknown (-1), the 3-byte file there cannot be taken as this download.
        // The download goes to "app(1).apk" and starts from 0 bytes.
        info.setTotalSize(-1);
        AdDownloader.getInstance().resolveUniqueFile(info);
        assertEquals("app(1).apk", info.getFileName());
        assertEquals(0, info.getDownloadedSize());
    }

    @Test
    public void aDownloadThatFailedCanBeTriedAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A server started and stopped at once gives an address where nothing listens.
        AdServer gone = new AdServer(dir);
        String url = gone.base() + "/files/app.apk";
        gone.stop();
        // The second attempt must also reach for the network and fail. A first failure must leave
        // nothing that makes later calls return without trying.
        for (int attempt = 1; attempt <= 2; attempt++) {
            try {
                AdDownloader.getInstance().download(url, activity, null);
                // Reached only if download returned without an IOException.
                fail("attempt " + attempt + " did not reach the server");
            } catch (IOException expected) {
                // the server is not there
            }
        }
    }

    @Test
    public void anInstalledAppWithoutItsOwnApplicationClassLeavesTheQueue() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.placeholder";
        // The ApplicationInfo has no className, which is the case this test covers.
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = installed.packageName;
        shadowOf(activity.getPackageManager()).installPackage(installed);
        LinguAdResponse response = new LinguAdResponse();
        response.setReqId("req-1");
        response.setId("ad-1");
        response.setPackageName("com.example.placeholder");
        AdDownloadLauncher launcher = AdDownloadLauncher.getInstance();
        launcher.pendingResponses.add(response);
        launcher.removeInstalled(activity);
        assertFalse(launcher.pendingResponses.contains(response));
    }

    @Test
    public void aSessionIsFoundByTheRequestIdAndAdIdItWasCreatedWith() {
        // Built from JSON with only adId set; every other field keeps Gson's default.
        AdInfo ad = new Gson().fromJson("{\"adId\":\"ad-9\"}", AdInfo.class);
        AdSessionManager.getInstance().createSession(activity, "req-9", "ad-9", ad);
        assertNotNull(AdSessionManager.getInstance().getSession("req-9", "ad-9"));
    }

    @Test
    public void noFillGivesTheListenersError() throws Exception {
        // code 0 with an empty ads list is a reply with no fill.
        write(dir.toPath().resolve(FETCH), "{\"code\":0,\"data\":{\"reqId\":\"req-2\",\"ads\":[]}}");
        initSdk();
        final Events events = new Events();
        new AdLinguBannerAd(activity, "lingu-slot-1", container, events, 720f, 120f).load();
        waitFor("error", () -> events.has("error"));
        assertEquals(AdLinguError.ERROR_NOAD, events.error);
        // Nothing is added to the container on no fill.
        assertEquals(0, container.getChildCount());
    }

    /** A second screen of the app, started and resumed, with a frame to hold ads. */
    private static ActivityController<Activity> screen() {
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.get().setContentView(new FrameLayout(screen.get()));
        return screen;
    }

    private static FrameLayout frameOf(ActivityController<Activity> screen) {
        // setContentView puts the frame as the only child of android.R.id.content.
        return (FrameLayout) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The activity callbacks the application holds, the ads' among them. */
    private static int lifecycleCallbacks() {
        // Reads the Application's private callback list by field name, so this depends on that
        // framework field. Ad views register a callback while they play video and must remove it.
        List<?> callbacks = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "mActivityLifecycleCallbacks");
        return callbacks.size();
    }

    /** A listener that takes every event and does nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T quiet(Class<T> type) {
        // Every call returns null. A listener method with a primitive return type would throw
        // NullPointerException on unboxing, so this suits void methods only.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    /**
     * Depth-first search; returns the first VideoView found, or null if there is none.
     */
    private static VideoView videoIn(View view) {
        if (view instanceof VideoView) return (VideoView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = videoIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static LinguAdResponse lingu(int creativeType) {
        LinguAdResponse ad = new LinguAdResponse();
        ad.setReqId("req-1");
        ad.setId("ad-1");
        ad.setRenderStyle(2);
        ad.setCreativeType(creativeType);
        ad.setTitle("Lingu Ad");
        ad.setDesc("A plain placeholder ad");
        return ad;
    }

    private LinguAdResponse imageAd() {
        // Creative type 2 is used for image ads here and 4 for video ads.
        LinguAdResponse ad = lingu(2);
        ad.setImages(Collections.singletonList(server.base() + "/img/ad.png"));
        return ad;
    }

    private String videoUrl() {
        return server.base() + "/files/ad.mp4";
    }

    private LinguAdResponse videoAd(List<String> covers) {
        VideoVO video = new VideoVO();
        video.setVideoUrl(videoUrl());
        video.setCoverUrls(covers);
        LinguAdResponse ad = lingu(4);
        ad.setVideos(Collections.singletonList(video));
        return ad;
    }

    @Test
    public void aVideoAdWithAnEmptyCoverListStillSetsUpItsVideo() {
        // An empty cover list must not stop any of the three video ad kinds from setting its video
        // URI.
        LinguNativeExpressAdView express = new LinguNativeExpressAdView(activity, videoAd(Collections.emptyList()), new IntPair(720, 400));
        container.addView(express);
        express.render();
        assertEquals(videoUrl(), shadowOf(videoIn(express)).getVideoURIString());

        InterstitialDialog dialog = new InterstitialDialog(activity, videoAd(Collections.emptyList()), quiet(LinguAdInterstitialListener.class));
        assertEquals(videoUrl(), shadowOf(videoIn(dialog.rootView)).getVideoURIString());

        MediaView media = new MediaView(activity);
        container.addView(media);
        NativeVideoAdData data = new NativeVideoAdData(videoAd(Collections.emptyList()));
        data.bindView(activity, container, quiet(LinguAdNativeEventListener.class));
        data.bindMediaView(media, new LinguVideoOption.Builder().build(), quiet(NativeAdMediaListener.class));
        assertEquals(videoUrl(), shadowOf(videoIn(media)).getVideoURIString());
    }

    @Test
    public void aNativeVideoPausedWithItsScreenShowsTheFrameItStoppedAtAndStaysPausedUnderAnother() {
        ActivityController<Activity> host = screen();
        // null covers: the video view still renders.
        LinguNativeExpressAdView express = new LinguNativeExpressAdView(host.get(), videoAd(null), new IntPair(720, 400));
        frameOf(host).addView(express);
        express.render();
        VideoView video = videoIn(express);
        // two seconds in, with the frame there to grab
        video.seekTo(2000);
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        ShadowMediaMetadataRetriever.addFrame(videoUrl(), new HashMap<>(), 2_000_000L, frame);

        // another screen comes over the host
        host.pause();
        // A second resumed screen now covers the paused host.
        screen();
        BitmapDrawable cover = (BitmapDrawable) ((ImageView) express.findViewById(R.id.lingu_iv_content)).getDrawable();
        assertTrue(cover != null && frame.sameAs(cover.getBitmap()));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void aNativeVideoLetsGoOfTheApplicationWhenReleasedFailedOrItsScreenIsGone() {
        ActivityController<Activity> host = screen();
        int before = lifecycleCallbacks();
        List<LinguNativeExpressAdView> views = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LinguNativeExpressAdView express = new LinguNativeExpressAdView(host.get(), videoAd(null), new IntPair(720, 400));
            frameOf(host).addView(express);
            express.render();
            views.add(express);
        }
        // One callback per rendered video view: 3 views give before + 3.
        assertEquals(before + 3, lifecycleCallbacks());

        // one released, one failed, one left to its screen
        views.get(0).release();
        shadowOf(videoIn(views.get(1))).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // Release and a playback error each remove their view's callback, leaving the one view
        // whose screen is still alive.
        assertEquals(before + 1, lifecycleCallbacks());
        host.pause().stop().destroy();
        // Destroying the host removes the last one.
        assertEquals(before, lifecycleCallbacks());
    }

    @Test
    public void aNativeExpressViewReleasedBeforeItIsSeenTakesTheNextLayoutQuietly() {
        LinguNativeExpressAdView express = new LinguNativeExpressAdView(activity, imageAd(), new IntPair(720, 400));
        container.addView(express);
        // Released before any layout pass has run.
        express.release();
        // Runs the pending layout. The released view must neither crash nor report a show.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, hits("/track/show"));
    }

    @Test
    public void aBannerLetsGoOfTheApplicationWithItsScreen() {
        initSdk();
        ActivityController<Activity> host = screen();
        int before = lifecycleCallbacks();
        final Events banner = new Events();
        new AdLinguBannerAd(host.get(), "lingu-slot-1", frameOf(host), banner, 720f, 120f).load();
        waitFor("banner shown", () -> banner.has("show"));
        // The banner's callback must go when its screen is destroyed, with no release call from
        // the app.
        host.pause().stop().destroy();
        assertEquals(before, lifecycleCallbacks());
    }

    @Test
    public void aBannerWhoseImageIsNotThereReportsAnError() throws Exception {
        edit(FETCH, "\"images\":[\"" + server.base() + "/img/ad.png\"]", "\"images\":[\"" + server.base() + "/img/none.png\"]");
        initSdk();
        final Events banner = new Events();
        new AdLinguBannerAd(activity, "lingu-slot-1", container, banner, 720f, 120f).load();
        waitFor("error", () -> banner.has("error"));
        assertEquals(AdLinguError.ERROR_RENDER_ERR, banner.error);
    }

    @Test
    public void aSplashVideoThatFailsReportsAnError() throws Exception {
        // Turns the splash into a video ad with no covers, so the error listener below belongs to
        // its VideoView.
        edit(FETCH, "\"creativeType\":2", "\"creativeType\":4,\"videos\":[{\"videoUrl\":\"" + videoUrl() + "\"}]");
        initSdk();
        final Events events = new Events();
        final AdLinguSplashAd splash = new AdLinguSplashAd(activity, container, "lingu-slot-1", events, 3000);
        events.onLoaded = splash::show;
        splash.load();
        waitFor("splash video", () -> videoIn(container) != null);
        shadowOf(videoIn(container)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        waitFor("error", () -> events.has("error"));
        assertEquals(AdLinguError.ERROR_RENDER_ERR, events.error);
    }

    @Test
    public void aClosedInterstitialVideoStaysStoppedWhenScreensComeBack() {
        ActivityController<Activity> host = screen();
        InterstitialDialog dialog = new InterstitialDialog(host.get(), videoAd(Collections.singletonList(server.base() + "/img/ad.png")), quiet(LinguAdInterstitialListener.class));
        waitFor("interstitial shown", dialog::isShowing);
        VideoView video = videoIn(dialog.rootView);

        // another screen comes over the host, then the dialog is closed and the host comes back
        host.pause();
        ActivityController<Activity> other = screen();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

        dialog.findViewById(R.id.lingu_iv_close).performClick();
        // Lets the dialog's close finish before the screens change.
        shadowOf(Looper.getMainLooper()).idle();
        other.pause();
        host.resume();
        // After close, the host coming back must not restart the video; it stays suspended.
        assertEquals(ShadowVideoView.SUSPEND, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void anInterstitialWithNoListenerShowsAndCloses() {
        // A null listener must not stop the dialog from showing or closing.
        InterstitialDialog dialog = new InterstitialDialog(activity, imageAd(), null);
        waitFor("interstitial shown", dialog::isShowing);
        dialog.findViewById(R.id.lingu_iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aNativeVideoAdAnswersOnlyToItsOwnScreen() {
        ActivityController<Activity> host = screen();
        int before = lifecycleCallbacks();
        MediaView media = new MediaView(host.get());
        frameOf(host).addView(media);
        NativeVideoAdData data = new NativeVideoAdData(videoAd(Collections.singletonList(server.base() + "/img/ad.png")));
        data.bindView(host.get(), frameOf(host), quiet(LinguAdNativeEventListener.class));
        data.bindMediaView(media, new LinguVideoOption.Builder().build(), quiet(NativeAdMediaListener.class));
        VideoView video = videoIn(media);

        // another screen comes and goes, then the host goes
        host.pause();
        ActivityController<Activity> other = screen();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());

        // Another screen being destroyed must not remove the host's ad.
        other.pause().stop().destroy();
        assertEquals(1, frameOf(host).getChildCount());
        // Destroying its own screen removes the ad's callback.
        host.stop().destroy();
        assertEquals(before, lifecycleCallbacks());
    }

    /** Waits until the reply to a Lingu ad request has been handled on the main thread. */
    private void waitForReply() {
        // The session for this request and ad exists once the reply has been handled on the main
        // thread.
        waitFor("the reply", () -> AdSessionManager.getInstance().getSession("req-1", "ad-1") != null);
    }

    @Test
    public void aBannerDestroyedWhileLoadingHearsNothing() {
        initSdk();
        // Sessions outlive a test. Clearing them makes waitForReply wait for this test's reply,
        // not one left from an earlier test.
        AdSessionManager.getInstance().sessions.clear();
        Heard heard = new Heard();
        LinguAdBanner banner = new LinguAdBanner.Builder().context(activity).adContainer(container)
                .slotId("lingu-slot-1").listener(heard).width(720).height(120).build();
        banner.loadAd(activity);
        // Destroyed before the reply. The reply still arrives, but must reach neither the listener
        // nor the container.
        banner.destroy();
        waitForReply();
        assertEquals(0, heard.log.size());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aBannerLoadedTwiceRefreshesOnce() throws Exception {
        initSdk();
        // Cleared so this test gets its own thread handler, not one from an earlier test.
        AdThreadHandler.instance = null;
        LinguAdBanner banner = new LinguAdBanner.Builder().context(activity).adContainer(container)
                .slotId("lingu-slot-1").listener(new Heard()).width(720).height(120).autoRefreshInterval(30).build();
        // The second load must replace the first load's refresh timer, not add another. 2 loads +
        // 1 refresh = 3 requests.
        banner.loadAd(activity);
        banner.loadAd(activity);
        waitFor("two loads", () -> hits("/api/v1/advert/fetch") == 2);
        // Moves the main looper's clock by the 30-second refresh interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitFor("the refresh", () -> hits("/api/v1/advert/fetch") >= 3);
        // Gives a second, duplicate refresh time to show up before the count.
        Thread.sleep(300);
        banner.destroy();
        assertEquals(3, hits("/api/v1/advert/fetch"));
    }

    @Test
    public void aSplashLoadedAgainAfterItsTimeoutLoads() throws Exception {
        initSdk();
        Heard heard = new Heard();
        LinguAdSplash splash = new LinguAdSplash.Builder().context(activity).adContainer(container)
                .slotId("lingu-slot-1").timeout(1000).width(720).height(1280).listener(heard).build();
        splash.loadAd(activity);
        waitFor("first load", () -> heard.log.size() == 1);
        // Past the 1000 ms timeout, so the second load comes after the timeout task ran. It must
        // still report loaded, not timeout.
        Thread.sleep(1500); // the timeout task has run
        splash.loadAd(activity);
        waitFor("second load", () -> heard.log.size() == 2);
        assertEquals(Arrays.asList("loaded", "loaded"), heard.log);
    }

    @Test
    public void anInterstitialWithoutAListenerLoads() {
        initSdk();
        AdSessionManager.getInstance().sessions.clear();
        // A null listener must not stop the reply from being handled.
        new LinguAdInterstitial.Builder().context(activity).slotId("lingu-slot-1").width(600).height(900)
                .build().loadAd(activity);
        waitForReply();
    }

    @Test
    public void aNativeLoaderLoadedAgainReportsOnlyTheNewRound() throws Exception {
        initSdk();
        final List<String> heard = new CopyOnWriteArrayList<>();
        LinguAdNative loader = new LinguAdNative.Builder().slotId("lingu-slot-1").width(720).height(400)
                .listener(new LinguAdNativeListener() {
                    @Override
                    public void onAdLoaded(List<LinguAdNativeData> ads) {
                        heard.add("loaded " + ads.size());
                    }

                    @Override
                    public void onNoAd(int errCode, String reason) {
                        heard.add("no ad " + errCode);
                    }
                }).build();
        loadTwoRounds(() -> loader.loadAd(activity), heard);
    }

    @Test
    public void aNativeExpressLoaderLoadedAgainReportsOnlyTheNewRound() throws Exception {
        initSdk();
        final List<String> heard = new CopyOnWriteArrayList<>();
        LinguAdNativeExpress loader = new LinguAdNativeExpress.Builder().setContext(activity).slotId("lingu-slot-1")
                .width(720).height(400).listener(new LinguAdNativeExpressListener() {
                    @Override
                    public void onAdLoaded(List<LinguNativeExpressAdView> views) {
                        heard.add("loaded " + views.size());
                    }

                    @Override
                    public void onNoAd(int errCode, String reason) {
                        heard.add("no ad " + errCode);
                    }
                }).build();
        loadTwoRounds(() -> loader.loadAd(activity), heard);
    }

    /**
     * Loads a round with one ad, then, the server having none left, a second round; the listener
     * hears only what each round brought.
     */
    private void loadTwoRounds(Runnable load, List<String> heard) throws Exception {
        load.run();
        waitFor("first round", () -> heard.size() == 1);
        // The second round gets no ads.
        write(dir.toPath().resolve(FETCH), "{\"code\":0,\"data\":{\"reqId\":\"req-2\",\"ads\":[]}}");
        load.run();
        waitFor("second round", () -> heard.size() == 2);
        // Exactly two entries. The second round must not report the first round's ad again.
        assertEquals(Arrays.asList("loaded 1", "no ad 1006"), heard);
    }

    /** Records what a Lingu splash or banner listener hears. */
    private static class Heard implements LinguAdSplashListener, LinguAdBannerListener {
        /**
         * Callbacks add to it while the test thread reads it.
         */
        final List<String> log = new CopyOnWriteArrayList<>();

        @Override
        public void onAdLoaded() {
            log.add("loaded");
        }

        @Override
        public void onNoAd(int code, String message) {
            log.add("no ad " + code);
        }

        @Override
        public void onAdError(int code, String message) {
            log.add("error " + code);
        }

        @Override
        public void onTimeout() {
            log.add("timeout");
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdExposure() {
        }

        @Override
        public void onTimeOver() {
        }

        @Override
        public void onAdClose() {
        }
    }
}
