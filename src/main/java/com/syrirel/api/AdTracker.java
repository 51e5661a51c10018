/*
 * Public entry point for reporting ad events. Each track method looks up the session for a request
 * id and ad id in the shared AdSessionManager and calls one report method on it. When no session
 * matches, the call does nothing. Any Throwable from the lookup or the report is caught and logged
 * rather than propagated to the caller. initialize wires up the SDK's shared parts from a Context
 * and config. setOaid forwards an advertising identifier to DeviceUtils. The instance is a lazily
 * created, process-wide singleton.
 */
package com.syrirel.api;

import android.content.Context;

import com.syrirel.api.ad.beans.config.LinguAdConfig;

public class AdTracker {

    private static final String TAG = "LinguAd";

    /**
     * Public, so it can be read or replaced without going through getInstance.
     */
    public static AdTracker instance;

    /**
     * Double-checked lazy creation. The outer test skips locking once the instance exists. The
     * inner test, under the class lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static AdTracker getInstance() {
        if (instance == null) {
            synchronized (AdTracker.class) {
                if (instance == null) {
                    instance = new AdTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Reports a show for the session registered under this requestId and adId. Every track method
     * below repeats the same lookup, null check and catch-all logging, and differs only in the
     * report method it calls.
     */
    public void trackExposure(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportShow();

        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track exposure action", e);
        }
    }

    /**
     * Reports the install step, as distinct from trackInstalled, which reports its completion.
     */
    public void trackInstall(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportInstall();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track install action", e);
        }
    }

    public void trackInstalled(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportInstalled();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track installed action", e);
        }
    }

    public void trackDownload(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportDownload();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track download action", e);
        }
    }

    /**
     * Failure counterpart to trackDeeplink. It calls reportDeeplinkFailed on the session.
     */
    public void trackDeeplinkFail(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportDeeplinkFailed();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track deeplink(fail) action", e);
        }
    }

    public void trackDownloaded(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportDownloaded();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track downloaded action", e);
        }
    }

    /**
     * Success counterpart to trackDeeplinkFail. It calls reportDeeplinkOpened on the session.
     */
    public void trackDeeplink(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportDeeplinkOpened();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track deeplink action", e);
        }
    }

    /**
     * NativeVideoAdData calls this from the VideoView error listener.
     */
    public void trackVideoLoadFailed(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportVideoLoadFailed();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track video load(fail) action", e);
        }
    }

    public void trackVideoLoaded(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportVideoLoaded();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track video loaded action", e);
        }
    }

    /**
     * NativeVideoAdData calls this from the VideoView completion listener, once per bound video.
     */
    public void trackVideoCompletion(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportVideoCompletion();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track video completion action", e);
        }
    }

    /**
     * The quartile methods do no progress check of their own. The caller decides when each point
     * is reached.
     */
    public void trackVideoPlay25Percent(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportVideoPlay25Percent();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track video 25% action", e);
        }
    }

    public void trackVideoPlay50Percent(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportVideoPlay50Percent();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track video 50% action", e);
        }
    }

    public void trackVideoPlay75Percent(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportVideoPlay75Percent();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track video 75% action", e);
        }
    }

    /**
     * Called together with trackVideoLoaded when the video is prepared.
     */
    public void trackVideoPlay(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportVideoPlay();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track video start action", e);
        }
    }

    /**
     * Reports a click for the matching session, with the same missing-session and error handling
     * as the other track methods.
     */
    public void trackClick(String requestId, String adId) {
        try {
            AdSession ad = AdSessionManager.getInstance().getSession(requestId, adId);
            if (ad == null) {
                return;
            }
            ad.reportClick();
        } catch (Throwable e) {
            LogUtil.logError(TAG, "LinguAd SDK failed to track click action", e);
        }

    }

    /**
     * Logging is forced off on every call, whatever was set before. Each call also creates and
     * registers a new DownloadReceiver for download-complete broadcasts, so calling initialize
     * more than once registers more than one receiver.
     */
    public void initialize(Context context, LinguAdConfig config) {
        LogUtil.setEnabled(false);
        SdkParams.ensureUserAgent(context);
        LinguSdk.initialize(config);
        DownloadReceiver receiver = new DownloadReceiver();
        AdDownloadLauncher.getInstance().init(context);
        receiver.register(context);
        AppInitializer initializer = new AppInitializer();
        initializer.init(context);

    }

    /**
     * DeviceUtils keeps only the first non-null value. Passing null leaves the oaid unset, and
     * once a value is stored, later calls change nothing.
     */
    public void setOaid(String oaid) {
        DeviceUtils.setOaid(oaid);
    }
}
