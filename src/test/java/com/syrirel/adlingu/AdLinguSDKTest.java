package com.syrirel.adlingu;

import static com.syrirel.adlingu.AdTestSupport.serve;
import static com.syrirel.adlingu.AdTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.syrirel.adlingu.ad.AdLinguInitConfig;
import com.syrirel.adlingu.ad.AdLinguSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;

import standin.adserver.AdServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLinguSDKTest {
    private Application app;
    private AdServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts with no initialized SDK singletons.
        AdTestSupport.resetSdk();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void initAppliesTheServerConfigOnTheMainThreadAndStoresIt() throws Exception {
        server = serve("start");
        final List<Boolean> onMainThread = new ArrayList<>();
        AdLinguSDK.init(app, new AdLinguInitConfig.Builder().mediaId("media-1").build(),
                () -> onMainThread.add(Looper.myLooper() == Looper.getMainLooper()));
        waitFor("init", () -> !onMainThread.isEmpty());

        assertEquals(Collections.singletonList(true), onMainThread);
        AdLinguSdkManager manager = AdLinguSdkManager.getInstance();
        assertTrue(manager.isAdxInited(AdPlatform.GDT));
        assertTrue(manager.isAdxInited(AdPlatform.CSJ));
        assertEquals(1, manager.getReport());
        AdServer.Request request = server.requests("/v2/media/config").get(0);
        assertEquals("POST", request.method);
        assertTrue(request.body, request.body.contains("\"mediaId\":\"media-1\""));
        // udid must be the only query parameter and come last.
        assertTrue(request.pathAndQuery, request.pathAndQuery.matches(".*\\?udid=[^&]+$"));
        assertEquals(2, ConfigStore.loadMediaConfig(app).getAdxConfigs().size());
        // the device's udid is kept for the next launch
        assertNotNull(ConfigStore.loadUdidBean(app).getUdid());
    }

    @Test
    public void initAppliesTheCachedConfigAtOnceAndTheServerAnswerOnlyRefreshesIt() throws Exception {
        // The cached config has report 0 and only gdt. Init applies it synchronously, so
        // completion fires once at once and CSJ stays uninitialized.
        ConfigStore.saveMediaConfig(app, ConfigParser.parseMediaConfig(
                "{\"report\":0,\"providerConfigs\":[{\"adxId\":\"gdt\",\"mediaId\":\"1200000009\"}]}"));
        server = serve("start");
        final int[] completions = {0};
        AdLinguSDK.init(app, new AdLinguInitConfig.Builder().mediaId("media-1").build(), () -> completions[0]++);

        assertEquals(1, completions[0]);
        AdLinguSdkManager manager = AdLinguSdkManager.getInstance();
        assertTrue(manager.isAdxInited(AdPlatform.GDT));
        assertFalse(manager.isAdxInited(AdPlatform.CSJ));
        waitFor("the server's config", () -> manager.getReport() == 1);
        // The server's answer refreshes report and the stored config but must not call completion
        // a second time.
        assertEquals(1, completions[0]);
        assertEquals(2, ConfigStore.loadMediaConfig(app).getAdxConfigs().size());
    }

    @Test
    public void anOaidSetAfterInitGoesInTheUdidOfLaterRequests() throws Exception {
        server = serve("start");
        AdTestSupport.initSdk(app);
        // Set after init, yet the later request's udid must carry it.
        AdLinguSDK.setOaid("oaid-1");
        ApiClient.getInstance().fetchPlaceConfig("banner-1", 2, result -> { });
        waitFor("the place config request", () -> !server.requests("/media/place/config").isEmpty());

        String query = server.requests("/media/place/config").get(0).pathAndQuery;
        String udid = decrypt(query.replaceAll(".*[?&]udid=([^&]+).*", "$1"));
        assertTrue(udid, udid.contains("\"oaid\":\"oaid-1\""));
    }

    /** The udid as the ad server reads it: URL-decoded, Base64-decoded, then AES-decrypted. */
    private static String decrypt(String udid) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, AesUtils.secretKey);
        // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks in
        // the encoded text.
        byte[] data = Base64.getMimeDecoder().decode(URLDecoder.decode(udid, "UTF-8"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
