package com.syrirel.adlingu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ApiResponse;

import java.util.List;

/**
 * Fills one place id: takes its place config (the cached one at once, else GET /media/place/config,
 * which is cached for next time), then asks the requester for each slot in order. A slot of a
 * network that is not inited is skipped; a slot that fails or outlasts its timeout (ERROR_TIMEOUT)
 * passes to the next. The requester hears onRequestSuccess or onRequestFail on the main thread.
 */
public class AggrAdLoader {
    private final String placeId;
    private final AggrRequester requester;
    private final int adType;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PlaceConfig config;
    /** Each startLoading and each slot gets a new number; answers for an older one are dropped. */
    private int attempt;

    public AggrAdLoader(String placeId, AggrRequester requester, int adType) {
        this.placeId = placeId;
        this.requester = requester;
        this.adType = adType;
    }

    /**
     * The "info" of the place config in use, sent back with the ad events.
     */
    public String getConfigId() {
        return config == null ? null : config.getInfo();
    }

    public void startLoading() {
        // The new number makes any pending answer from an earlier run stale.
        final int current = ++attempt;
        if (TextUtils.isEmpty(placeId)) {
            finish(current, AdLinguError.ERROR_AD_ID_NULL_ERR);
            return;
        }
        final Context context = MediaContext.getContext();
        if (context == null) {
            finish(current, AdLinguError.ERROR_INIT_ERR);
            return;
        }
        final PlaceConfig cached = ConfigStore.loadRequestConfig(context, placeId);
        // With a cached config, loading starts at once; the fetched one is only stored for next
        // time.
        if (cached != null) {
            config = cached;
            next(current, 0, null, 0);
        }
        ApiClient.getInstance().fetchPlaceConfig(placeId, adType, new JsonResponseCallback() {
            @Override
            public void onJsonResponse(ApiResponse response) {
                AdResult result = JsonResponseParser.parseResponse(response);
                PlaceConfig page = null;
                // A code of null or 0 counts as success.
                if (result != null && (result.getCode() == null || result.getCode() == 0)) {
                    page = ConfigParser.parseRequestConfig(result.getData());
                    // The result is stored whether or not this run uses it.
                    ConfigStore.saveRequestConfig(context, placeId, page);
                }
                // This run already started from the cache.
                if (cached != null) {
                    return;
                }
                final PlaceConfig answer = page;
                // config and attempt are then used on the main thread, as the slot callbacks do.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A newer startLoading has taken over, so this answer is dropped.
                        if (current != attempt) {
                            return;
                        }
                        // A config with no slots ends the run as a config failure.
                        if (answer == null || answer.getSlots() == null || answer.getSlots().isEmpty()) {
                            finish(current, AdLinguError.ERROR_CONFIG_REQ_FAIL);
                            return;
                        }
                        config = answer;
                        next(current, 0, null, 0);
                    }
                });
            }
        });
    }

    /**
     * Tries the slot at index and those after it; tried counts the slots asked so far, lastError
     * is the last one's failure.
     */
    private void next(final int current, int index, AdLinguError lastError, final int tried) {
        if (current != attempt) {
            return;
        }
        List<AdSlotMeta> items = config.getSlots();
        while (index < items.size()) {
            AdSlotMeta meta = items.get(index);
            // An unknown source gives null and is handed to the requester rather than skipped.
            AdPlatform platform = AdPlatform.fromCode(meta.getSource());
            if (platform != null && !AdLinguSdkManager.getInstance().isAdxInited(platform)) {
                LogUtils.d("AdLinguSDK", "skip ", meta.getSource(), ": not inited");
                index++;
                continue;
            }
            request(current, index, meta, tried + 1);
            return;
        }
        // If every slot was skipped, the error is ERROR_INIT_ERR. One slot asked passes on its own
        // error, and two or more give ERROR_ALL_TRIPARTITE_AD_NULL. For example, with three slots
        // where the first is skipped and the other two fail, tried is 2.
        if (tried == 0) {
            finish(current, AdLinguError.ERROR_INIT_ERR);
        } else {
            finish(current, tried == 1 ? lastError : AdLinguError.ERROR_ALL_TRIPARTITE_AD_NULL);
        }
    }

    private void request(final int current, final int index, AdSlotMeta meta, final int tried) {
        // From here on only this slot's number counts; answers carrying the run's number are
        // stale.
        final int slot = ++attempt;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                failed(slot, index, AdLinguError.ERROR_TIMEOUT, tried);
            }
        };
        // A timeout of 0 or less posts no timeout, so the slot waits until the network answers.
        if (meta.getTimeout() > 0) {
            mainHandler.postDelayed(timeout, meta.getTimeout());
        }
        requester.request(meta, new IAggrLoadListener() {
            @Override
            public void _onAdLoaded() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A load after the timeout has passed the run on is ignored. Bumping
                        // attempt drops any later timeout or failure for this slot.
                        if (slot == attempt) {
                            mainHandler.removeCallbacks(timeout);
                            attempt++;
                            requester.onRequestSuccess();
                        }
                    }
                });
            }

            @Override
            public void _onAdNotLoaded(final AdLinguError error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // failed ignores stale slots, so a failure after a timeout or success does
                        // nothing.
                        mainHandler.removeCallbacks(timeout);
                        failed(slot, index, error, tried);
                    }
                });
            }

            @Override
            public void _onAdNotLoaded(String platform, int platformAdType, String msg) {
                LogUtils.e("AdLinguSDK", platform, " ", platformAdType, " ", msg);
                // Failures carrying a platform message are logged and then counted as ERROR_NOAD.
                _onAdNotLoaded(AdLinguError.ERROR_NOAD);
            }
        });
    }

    private void failed(int slot, int index, AdLinguError error, int tried) {
        if (slot != attempt) {
            return;
        }
        // The new number lets next accept this step and makes this slot's late answers stale.
        next(++attempt, index + 1, error, tried);
    }

    private void finish(final int current, final AdLinguError error) {
        // Posting makes the requester always hear the result on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current == attempt) {
                    // Bumping attempt ensures one run reports only once.
                    attempt++;
                    requester.onRequestFail(error);
                }
            }
        });
    }
}
