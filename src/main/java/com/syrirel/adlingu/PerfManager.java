/*
 * Sets up an event-reporting component and keeps its shared state. init needs an Application: it
 * restores a cached config and OAID from SpUtil preferences, fills the common request parameters
 * and posts app and device info to fetch a control config. An enabled reply is stored, keeping
 * earlier device entries unless TrafficPolicy asks for a refresh. The reply then marks the manager
 * ready, queues landing-page registration, configures ReportManager and registers a connectivity
 * receiver. shouldReport and getTrackRetryCount read that remote config to throttle and retry
 * events.
 */
package com.syrirel.adlingu;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unused"})
public class PerfManager {
    public static PerfManager instance = null;
    public boolean initialized = false;
    // Set by an enabled cached config at startup or by an enabled server reply.
    public boolean ready = false;
    public ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    public AppInfo appInfo;
    public DeviceInfo2 deviceInfo;
    public String udid;
    public String oaid;
    public AdConfigHolder remoteConfig;
    public WeakReference<Application> appRef;

    public ConcurrentHashMap<String, ArrayList<String>> eventMap = new ConcurrentHashMap<>();
    // Per key, the millisecond time of the last report shouldReport allowed.
    public ConcurrentHashMap<String, Long> lastReportTimes = new ConcurrentHashMap<>();

    // Writes only when initialized is true. init calls it right after loading oaid from this same
    // key.
    public void cacheOaid(Context context) {
        try {
            if (context != null && this.initialized) {
                SpUtil.getInstance(context).putValue("perf.oaid", this.oaid).editor.commit();
            }
        } catch (Throwable throwable) {
            Logger2.logFormatted(0, (Object) this, new Object[]{"Oaid not cached", throwable});
        }

    }

    public static synchronized PerfManager getInstance() {
        if (PerfManager.instance == null) {
            PerfManager.instance = new PerfManager();
        }
        return PerfManager.instance;
    }

    // When both the cached config and the server reply are enabled, LPM.register is queued twice:
    // once here and once in the callback.
    public void init(final Context context, final String channel) {
        try {
            Logger2.enabled = false;
            if (!(context instanceof Application)) {
                AdLinguUtils.logFormatted(0, (Object) this, "NxPref SDK failed to initialize: context must be Application");
                return;
            }
            SpUtil.getInstance(context);
            AdConfig2 config = null;
            try {
                // A cached JSON that fails to parse is logged and treated as no cache.
                String data = SpUtil.getInstance(context).prefs.getString("perf.config", null);
                if (!TextUtils.isEmpty(data)) {
                    config = new Gson().fromJson(data, AdConfig2.class);
                }
            } catch (Throwable throwable) {
                Logger2.logFormatted(0, TrafficPolicy.class, new Object[]{"get perf config failed", throwable});
            }
            if (config != null) {
                this.remoteConfig = new AdConfigHolder(config);
                if (this.remoteConfig.enabled) {
                    this.ready = true;
                    LandingPageLifecycle lifecycle = LandingPageLifecycle.getInstance();
                    lifecycle.execute(new RegisterTask(lifecycle, "LPM.register", (Application) context));
                }
            }
            // The cached OAID replaces the field only when it is non-empty. On a first run
            // device.oaid below may be null.
            String cachedOaid = SpUtil.getInstance(context).prefs.getString("perf.oaid", null);
            if (!TextUtils.isEmpty(cachedOaid)) {
                oaid = cachedOaid;
            }
            this.appRef = new WeakReference((Application) context);
            cacheOaid(context);
            Gson gson = new Gson();
            JsonObject params = new JsonObject();
            appInfo = AdLinguUtils.buildAppInfo(context, channel, TrafficPolicy.isPerfConfigFresh(context));
            params.add("appInfo", gson.toJsonTree(appInfo));
            this.deviceInfo = AdLinguUtils.buildDeviceInfo(context);
            this.deviceInfo.oaid = oaid;
            params.add("device", gson.toJsonTree(this.deviceInfo));
            // Must come after appInfo is built, because it reads appInfo fields directly.
            this.fillCommonParams();
            QueryParams query = new QueryParams();
            // Each request carries a fresh random id and a millisecond timestamp.
            query.params.put("reqId", UUID.randomUUID().toString());
            query.params.put("reqTs", String.valueOf(System.currentTimeMillis()));
            AdHttp.post("https://api.perf.example/control/get", "Default", query, params, new ConfigCallback() {
                @Override
                public void onResponse(HttpResponseResult result) {
                    // Replaced on every reply, even a disabled one, so later shouldReport and
                    // getTrackRetryCount calls read this holder.
                    PerfManager.this.remoteConfig = new AdConfigHolder(result);
                    if (PerfManager.this.remoteConfig.enabled) {
                        Context context7 = context;
                        AdConfig2 value = PerfManager.this.remoteConfig.config;
                        try {
                            SpUtil spHolder = SpUtil.getInstance(context7);
                            if (value.devices != null) {
                                for (AdConfig config : value.devices) {
                                    if (config != null) {
                                        // Stamps each device entry with the receipt time, and that
                                        // time is saved with the config.
                                        config.configTs = Long.valueOf(System.currentTimeMillis());
                                    }
                                }
                            }
                            Gson gson = new Gson();
                            String data2 = spHolder.prefs.getString("perf.config", null);
                            if (TextUtils.isEmpty(data2)) {
                                spHolder.putValue("perf.config", gson.toJson(value));
                            } else {
                                AdConfig2 oldValue = gson.fromJson(data2, AdConfig2.class);
                                // When the stored config needs no refresh, its device entries and
                                // their older configTs replace the new ones. Timestamps therefore
                                // move forward only when a refresh is due.
                                if (!TrafficPolicy.needsConfigRefresh(oldValue)) {
                                    value.devices = oldValue.devices;
                                }
                                spHolder.putValue("perf.config", gson.toJson(value));
                            }
                            spHolder.editor.commit();
                        } catch (Throwable throwable) {
                            Logger2.logFormatted(0, TrafficPolicy.class, new Object[]{"update perf config failed", throwable});
                        }
                        // Reached even if saving the config failed, so the in-memory state still
                        // goes live.
                        PerfManager.this.ready = true;
                        LandingPageLifecycle lifecycle = LandingPageLifecycle.getInstance();
                        lifecycle.execute(new RegisterTask(lifecycle, "LPM.register", (Application) context));
                        ReportManager reportManager = ReportManager.getInstance();
                        AdConfigHolder holder = PerfManager.this.remoteConfig;
                        // A null sdkMode leaves targetModeFlag unchanged. Example: sdkMode 0x0F
                        // masks to 0x08, and the flag is 1 only if 0x08 equals TARGET_MODE's int
                        // value.
                        if (holder != null && holder.config != null && holder.config.sdkMode != null) {
                            // bits 3-5 of sdkMode select the reporting mode
                            reportManager.targetModeFlag = (holder.config.sdkMode & 0x38) == SdkMode.TARGET_MODE.intValue() ? 1 : 0;
                        }
                        ReportManager.getInstance().setDeviceInfo(PerfManager.this.deviceInfo);
                        PerfManager.this.registerNetworkReceiver();
                        AdLinguUtils.logFormatted(3, (Object) this, "NxPerf SDK initialized successfully");
                    }
                }
            });
        } catch (Throwable throwable) {
            AdLinguUtils.logFormatted(0, (Object) this, "NxPerf SDK failed to initialize", throwable);
        }
    }

    // init sets appRef before the request, so it is present here. If the Application has been
    // collected, no receiver is registered.
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (this.appRef.get() != null) {
            this.appRef.get().registerReceiver(this.connectivityReceiver, filter);
        }
    }

    // Returns true without recording anything when the key or minInterval is missing. The first
    // call for a key records now and allows it. Later calls pass only if more than minInterval ms
    // have passed since the last allowed one. Example with 5000: allowed at 0, denied at 3000 and
    // at 5000, allowed at 5001, which becomes the new base.
    public final boolean shouldReport(final String s) {
        if (s == null || this.remoteConfig == null || this.remoteConfig.config == null || this.remoteConfig.config.minInterval == null) {
            return true;
        }
        if (!this.lastReportTimes.containsKey(s)) {
            this.lastReportTimes.put(s, System.currentTimeMillis());
            return true;
        }
        final long intValue = this.remoteConfig.config.minInterval;
        final long n = System.currentTimeMillis() - this.lastReportTimes.get(s);
        if (n > intValue) {
            this.lastReportTimes.put(s, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    // Writes into the static HttpHeaders.defaultParams map that the requests share. udid is added
    // only when it is set, and appVc is stored as a string.
    public final void fillCommonParams() {
        HttpHeaders.defaultParams.put("os", "android");
        HttpHeaders.defaultParams.put("appId", (Object) this.appInfo.appId);
        HttpHeaders.defaultParams.put("appV", (Object) this.appInfo.appVersion);
        HttpHeaders.defaultParams.put("appVc", (Object) ("" + this.appInfo.appVersionCode));
        HttpHeaders.defaultParams.put("sdkV", (Object) "0.2.2");
        HttpHeaders.defaultParams.put("sdkVc", (Object) "202");
        if (this.udid != null) {
            HttpHeaders.defaultParams.put("udid", (Object) this.udid);
        }
    }

    // Null before init, or after the Application has been collected.
    public Application getApplication() {
        if (this.appRef == null) {
            return null;
        }
        return (Application) this.appRef.get();
    }

    // Clamps the configured retry count to 1..3, so 0 gives 1 and 5 gives 3. With no config the
    // count is 1.
    public int getTrackRetryCount() {
        if (this.remoteConfig != null && this.remoteConfig.config != null && this.remoteConfig.config.eventTrackRetry != null) {
            return Math.min(Math.max(this.remoteConfig.config.eventTrackRetry, 1), 3);
        }
        return 1;
    }
}
