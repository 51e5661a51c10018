/*
 * Routes an ad click to a landing action. The response's interaction type is mapped to a
 * LandingType, and the click then opens a browser, the in-app web activity, a deeplink or a
 * download. For VISIT_DOWNLOAD, the ad's session first resolves a download link. Deeplink attempts
 * fall back to the web activity when no app can handle the link. Downloads may first pass through
 * a confirmation dialog. One shared instance serves the ad views' click listeners.
 */
package com.syrirel.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syrirel.api.ad.LinguAdResponse;
import com.syrirel.api.ad.views.LinguAdWebActivity;

public class AdClickHandler {

    public static AdClickHandler instance;

    /**
     * Double-checked lazy creation: the lock is taken only while the instance is still null.
     */
    public static AdClickHandler getInstance() {
        if (instance == null) {
            synchronized (AdClickHandler.class) {
                if (instance == null) {
                    instance = new AdClickHandler();
                }
            }
        }
        return instance;
    }


    /**
     * A null context or response makes this a silent no-op. Any exception thrown by a branch,
     * including one from starting an activity, is caught and logged here, so a click does not
     * propagate an error to the caller.
     */
    public void onAdClick(final Context context, final LinguAdResponse response) {
        if (context == null || response == null) {
            return;
        }
        try {
            LandingType type = InteractionTypeMapper.toLandingType(response.getInteractionType());
            switch (type) {
                case BROWSER:
                    openBrowser(context, response.getClickAdUrl());
                    break;
                // App-inner types (2, 4 and 5) try the deeplink first when one is present. Both
                // paths end in the web activity if the deeplink cannot be resolved.
                case APP_INNER:
                    if (!TextUtils.isEmpty(response.getDeeplink())) {
                        openDeeplink(context, response, new Runnable() {
                            @Override
                            public void run() {
                                startWebActivity(context, response.getClickAdUrl(), response.getTitle());
                            }
                        });
                    } else {
                        startWebActivity(context, response.getClickAdUrl(), response.getTitle());
                    }
                    break;
                case DOWNLOAD:
                    handleDownload(context, response);
                    break;
                // For type 6 the click URL is fetched through the session. The download begins
                // only after that request returns OK and has set the download URL on this
                // response.
                case VISIT_DOWNLOAD:
                    AdSession adSession = AdSessionManager.getInstance().getSession(response.getReqId(), response.getId());
                    adSession.fetchDownloadUrl(response, new Runnable() {
                        @Override
                        public void run() {
                            handleDownload(context, response);
                        }
                    });
                    break;
                case DEEPLINK:
                    openDeeplink(context, response, new Runnable() {
                        @Override
                        public void run() {
                            startWebActivity(context, response.getClickAdUrl(), response.getTitle());
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            LogUtil.logError("LinguAd", "LinguAd click error", t);
        }
    }

    /**
     * The notSupport fallback runs only when no activity resolves the link. A parse error is
     * logged and does not run it.
     */
    public final void openDeeplink(Context context, LinguAdResponse response, Runnable notSupport) {
        try {
            Intent intent = Intent.parseUri(response.getDeeplink(), 0);
            // Adding the browsable category and clearing the component and selector stops the
            // parsed URI from naming a specific target. Only activities whose intent filters
            // accept browsable intents can resolve it.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                AdTracker.getInstance().trackDeeplink(response.getReqId(), response.getId());
                // NEW_TASK lets the start succeed when the context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                AdTracker.getInstance().trackDeeplinkFail(response.getReqId(), response.getId());
                if (notSupport != null) {
                    notSupport.run();
                }
            }
        } catch (Throwable t) {
            LogUtil.logError("LinguAd", "LinguAd parse deeplink error", t);
        }
    }

    /**
     * When the config switch equals 1, tracking and the download start happen only after the user
     * confirms the dialog; otherwise they happen at once. In both branches tracking comes before
     * the download start.
     */
    public final void handleDownload(final Context context, final LinguAdResponse response) {
        if (LinguSdk.getConfig().getCompliancePopupSwitch() == 1) {
            MinistryDialog.show(context, new MinistryDialog.ConfirmCallback() {
                @Override
                public void onConfirm() {
                    AdTracker.getInstance().trackDownload(response.getReqId(), response.getId());
                    AdDownloadLauncher.getInstance().startDownload(context, response);
                }
            });
        } else {
            AdTracker.getInstance().trackDownload(response.getReqId(), response.getId());
            AdDownloadLauncher.getInstance().startDownload(context, response);
        }
    }

    public final void startWebActivity(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The title and link reach the web activity as the web_title and web_link extras.
        Intent intent = new Intent(context, LinguAdWebActivity.class);
        intent.putExtra("web_title", title);
        intent.putExtra("web_link", url);
        context.startActivity(intent);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. A null context or empty URL does
     * nothing.
     */
    public final void openBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
