/*
 * Bridges JSON requests from a script layer to native ad workers, keeping one AdWorker per ad id
 * and sending each ad event back as a JSON string through a callback. loadAd creates or reuses the
 * worker for an id, marks the id as not loaded and records the caller's callback; the worker's
 * listener then marks the id loaded and forwards every event with a numeric code. showAd proceeds
 * only for an id whose load has completed, and hands the display to the main thread, where the
 * flag set by destroy can still cancel it. reportGet and reportPrepare forward tracking calls to
 * an existing worker, so loadAd must run first for an id before any other call can act on it.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.business.statistics.AdStatsReporter;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadRunner;

public class FeedAdManager {

    private static final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Workers by ad id. loadAd adds entries and nothing here removes them, so a repeated load of
     * the same id reuses the worker and its listener.
     */
    HashMap<String, AdWorker> workers = new HashMap<>();
    private Activity activity;
    /**
     * Set to false at the start of every loadAd and to true only in onAdLoaded. loadAd writes it
     * before storing a worker, so every id in workers also has an entry here.
     */
    HashMap<String, Boolean> loadedStates = new HashMap<>();
    // the callback of the latest load of each ad id: a worker is kept per ad id and reports to it
    private final HashMap<String, JsCallback> callbacks = new HashMap<>();
    /**
     * Set by destroy and checked only in the queued show task; loading and reporting ignore it.
     */
    private boolean destroyed;

    public FeedAdManager(Activity activity) {
        this.activity = activity;

    }

    /**
     * Returns null for null input, otherwise the worker for the id after calling z on it. Example:
     * loading id "x" with callback A and then with callback B keeps one worker, and its later
     * events reach B, because the listener looks up the callback when each event fires.
     */
    public AdWorker loadAd(JSONObject jsonObject, JsCallback callback) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        if (workers == null) {
            return null;
        }
        String adId = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The listener captures this object only when it creates the worker. Events on a reused
        // worker therefore write into the object from the load that created it.
        JSONObject result = new JSONObject();
        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adId);
        AdWorker worker = workers.get(adId);
        // Reset before the callback is stored, so a showAd issued during a reload is refused until
        // onAdLoaded fires again.
        loadedStates.put(adId, false);
        callbacks.put(adId, callback);
        if (worker == null) {
            // each listener event is forwarded to the callback with its own numeric code
            worker = new AdWorker(activity, new SceneAdRequest(adId), null, new IAdListener() {
                @Override
                public void onAdLoaded() {
                    // The flag is set before the callback runs, so script code reacting to code 1
                    // can call showAd at once.
                    loadedStates.put(adId, true);
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + s);
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 2);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 3);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Stats are reported after the try block, so they still run if building the
                    // JSON fails; a JSON failure skips only the callback.
                    AdStatsReporter.Companion.getLazyInstance().onAdClick(workers.get(adId));
                }

                @Override
                public void onAdShowed() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 4);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The show is reported both immediately and through a delayed report keyed by
                    // the ad id.
                    AdStatsReporter.Companion.getLazyInstance().onAdShow(workers.get(adId));
                    AdStatsReporter.Companion.getLazyInstance().reportDelayedAdEvent(workers.get(adId), adId);
                }

                @Override
                public void onAdShowFailed() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 5);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClosed() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 6);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The close is reported here, after the callback has received code 6.
                    AdStatsReporter.Companion.getLazyInstance().reportAdEvent(workers.get(adId), adId);
                }

                @Override
                public void onSkippedVideo() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        // Skipped video uses code 10, while video finish uses 7 and the reward
                        // events use 8 and 9, so the codes do not follow the order of the
                        // overrides.
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 10);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoFinish() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 7);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStimulateSuccess() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 8);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRewardFinish() {
                    LogUtils.logEvent(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    try {
                        result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 9);
                        callbacks.get(adId).call(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            LogUtils.log(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + adId);
            workers.put(adId, worker);
        }
        // Called for new and reused workers alike, so every loadAd call issues it.
        worker.z();
        return worker;
    }

    /**
     * Does nothing when the id has no worker or its load has not finished, and no callback reports
     * the refusal.
     */
    public void showAd(JSONObject jsonObject) throws JSONException {
        if (workers == null) {
            return;
        }
        String adId = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker worker = workers.get(adId);
        // only show once the ad has finished loading
        if (worker == null || !loadedStates.get(adId)) {
            return;
        }
        MainThreadRunner.run(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs rather than when it is queued, so a destroy in
                // between still stops the display.
                if (destroyed) {
                    return;
                }
                worker.a(activity);
            }
        }, false);

    }

    /**
     * Returns true only for a non-empty id with an existing worker, after calling trackMGet. An id
     * whose load has not finished still counts, since loadedStates is not checked.
     */
    public boolean reportGet(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        String adId = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        AdWorker adWorker = workers.get(adId);
        if (adWorker != null) {
            adWorker.trackMGet();
            LogUtils.log(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        return false;
    }

    /**
     * Follows the same rules as reportGet but calls trackMPrepare.
     */
    public boolean reportPrepare(JSONObject jsonObject) {
        if (jsonObject == null) {
            return false;
        }
        String adId = jsonObject.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.isEmpty(adId)) {
            return false;
        }
        AdWorker adWorker = workers.get(adId);
        if (adWorker != null) {
            adWorker.trackMPrepare();
            LogUtils.log(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        }
        return false;
    }

    /**
     * Only sets the flag. Workers, callbacks and states stay in the maps, and events from workers
     * that are already loading still reach their callbacks.
     */
    public void destroy() {
        destroyed = true;
    }
}
