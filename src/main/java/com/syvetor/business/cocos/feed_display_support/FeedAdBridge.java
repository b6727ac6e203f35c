/*
 * Connects a Cocos2d-x script layer to an ad SDK, keeping one AdWorker per ad id string, each with
 * its own FrameLayout as banner container. loadAd creates or reuses the worker and attaches a
 * listener that turns SDK events into JSON strings sent back through a JsCallback. On a successful
 * load it also reports the container's laid-out size. updatePosition and hideAd pass the container
 * to FeedAdContainerView, placing it relative to the window origin captured at construction. A
 * load must succeed before updatePosition has any effect, and destroy sets a flag that turns later
 * load and fail callbacks into no-ops.
 */
package com.syvetor.business.cocos.feed_display_support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.base.utils.ScreenBitmapUtil;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.business.view.FeedAdContainerView;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DensityUtil;
import unnamed.NoOpAdListener;

public class FeedAdBridge {
    /**
     * Decoded once when the class loads and used as the LogUtils.a tag.
     */
    private static final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private FeedAdContainerView containerView;
    /**
     * Window origin of the container view, captured once in the constructor and never updated
     * afterwards.
     */
    private final int[] windowLocation;
    private Activity activity;
    /**
     * One worker per ad id, so repeated loadAd calls with the same id reuse the same worker and
     * banner container.
     */
    private HashMap<String, AdWorker> workers = new HashMap<>();
    /**
     * Set to false at the start of every load and to true in onAdLoaded; updatePosition does
     * nothing for an id until it is true.
     */
    private HashMap<String, Boolean> loadedStates = new HashMap<>();
    /**
     * Last hideSkip value sent through updatePosition for each id; onAdClosed and hideAd read it,
     * treating a missing entry as false.
     */
    private HashMap<String, Boolean> flags = new HashMap<>();
    private boolean destroyed;

    public FeedAdBridge(FeedAdContainerView view, Activity activity) {
        containerView = view;
        this.activity = activity;
        windowLocation = new int[2];
        view.getLocationInWindow(windowLocation);
    }

    /**
     * Returns null when data or activity is null, otherwise the new or reused worker; a fresh
     * listener tied to this call's callback is attached on every call.
     */
    public AdWorker loadAd(JSONObject data, JsCallback callback) throws JSONException {
        if (data == null || activity == null) {
            return null;
        }
        String adId = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        int width = DensityUtil.dpToPx((float) data.optDouble(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        AdWorker worker;
        // This one object is shared by every callback of this load, so each later event string
        // still carries the fields put by earlier events, such as the size fields.
        JSONObject r = new JSONObject();
        r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), adId);
        worker = workers.get(adId);
        // Resetting before the load stops updatePosition from placing a container whose reload has
        // not finished.
        loadedStates.put(adId, false);
        if (worker == null) {
            FrameLayout layout = new FrameLayout(activity);
            // Gives the new layout a provisional width before any layout pass; with width 0 or
            // less its bounds are left untouched.
            if (width > 0) {
                layout.setLeft(0);
                layout.setRight(width);
            }
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(layout);

            worker = new AdWorker(activity, new SceneAdRequest(adId), params);
            workers.put(adId, worker);
            LogUtils.a(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + adId);
        }

        // The listener captures adId, width, r and callback from this call.
        worker.b(new NoOpAdListener() {
            @Override
            public void onAdLoaded() {
                // Only onAdLoaded and onAdFailed check destroyed; the click, show and close
                // handlers run regardless.
                if (destroyed) {
                    return;
                }
                loadedStates.put(adId, true);
                try {
                    // The code 1 is sent through the callback before any size is known; the size
                    // report follows as a separate call.
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                } catch (JSONException e) {
                }
                LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                if (callback != null) {
                    callback.call(r.toString());
                }
                // Looked up again from the map, so the handler stops early if the id is no longer
                // there.
                AdWorker worker = workers.get(adId);
                if (worker == null) {
                    return;
                }
                AdWorkerParams params = worker.N();
                if (containerView == null) {
                    return;
                }
                if (params != null) {
                    ViewGroup adContainer = params.getBannerContainer();
                    if (adContainer != null) {
                        containerView.a(width, adContainer);
                        adContainer.removeAllViews();
                        ViewGroup.LayoutParams layout = adContainer.getLayoutParams();
                        // -1 is ViewGroup.LayoutParams.MATCH_PARENT: width 0 gives a full-width
                        // container, while width 300 gives exactly 300 px.
                        layout.width = (width > 0) ? width : -1;
                        adContainer.setLayoutParams(layout);

                        worker.a(activity);

                        // 上报广告容器大小给cocos2dx
                        adContainer.post(() -> reportSizeWhenLaidOut(r, width, adContainer, adId, callback));
                    }
                }
            }

            // Puts the code 9 and the width in dp, then either sends the height at once or waits
            // for a global layout pass when the container has not been measured yet.
            private void reportSizeWhenLaidOut(JSONObject r, int width, ViewGroup adContainer, String adId, JsCallback callback) {
                try {
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 9);
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ScreenBitmapUtil.pxToDp(width));
                    int height = adContainer.getHeight();
                    if (height <= 0) {
                        LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        ViewTreeObserver.OnGlobalLayoutListener listener = () -> reportLaidOutSize(adContainer, r, adId, width, callback);
                        // The view's tag holds at most one pending layout listener, and any
                        // earlier one is removed first, so repeated loads on one container do not
                        // stack listeners.
                        Object tag = adContainer.getTag();
                        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                            adContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                        }
                        adContainer.setTag(listener);
                        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
                    } else {
                        r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ScreenBitmapUtil.pxToDp(height));
                        LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + adId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + width + ByteDecoder.decode(new byte[]{}, new byte[]{}) + height);
                        if (callback != null) {
                            callback.call(r.toString());
                        }
                    }
                } catch (JSONException ignore) {
                }
            }

            // Sends whatever height the container has at the first global layout after
            // registration, even if it is still 0, then removes itself through the tag so it runs
            // only once.
            private void reportLaidOutSize(ViewGroup adContainer, JSONObject r, String adId, int width, JsCallback callback) {
                int h = adContainer.getHeight();
                try {
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ScreenBitmapUtil.pxToDp(h));
                    LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + adId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + width + ByteDecoder.decode(new byte[]{}, new byte[]{}) + h);
                    if (callback != null) {
                        callback.call(r.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Object tag = adContainer.getTag();
                if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
                    adContainer.setTag(null);
                }
            }

            @Override
            public void onAdFailed(String error) {
                if (destroyed) {
                    return;
                }
                try {
                    // Failure is reported with the code 2; the worker stays in the map, so a later
                    // loadAd for the same id reuses it.
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(r.toString());
                }
                LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + error);
            }

            @Override
            public void onAdClicked() {
                try {
                    // Clicks are reported with the code 3 and may fire any number of times, each
                    // time resending r with its earlier fields.
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(r.toString());
                }
                LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdShowed() {
                try {
                    // Show events are reported with the code 4.
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.call(r.toString());
                }
                LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAdClosed() {
                try {
                    // Close events are reported with the code 6, after which the container and the
                    // stored hideSkip flag are passed to containerView.a, as hideAd does.
                    r.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 6);
                } catch (JSONException e) {
                }
                if (callback != null) {
                    callback.call(r.toString());
                }
                LogUtils.c(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                AdWorker worker = workers.get(adId);
                if (worker != null) {
                    ViewGroup container = worker.N().getBannerContainer();
                    Boolean hideClose = flags.get(adId);
                    containerView.a(container, hideClose == null ? false : hideClose);
                }
            }
        });

        // Called only after the listener is attached.
        worker.z();

        return worker;
    }

    /**
     * @param data cocos2dx提供的数据 JSONObject
     */
    public void updatePosition(JSONObject data) {
        if (data == null) {
            return;
        }
        // Offsets come in dp and are converted to px here, before the window origin is added.
        int offsetX = ScreenBitmapUtil.dpToPx((float) data.optDouble(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        int offsetY = ScreenBitmapUtil.dpToPx((float) data.optDouble(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        String adId = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        boolean hideSkip = data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        boolean canTouch = data.optBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        // Stored before the loaded check, so a hideSkip value sent while loading is still used
        // later by onAdClosed and hideAd.
        flags.put(adId, hideSkip);

        AdWorker worker = workers.get(adId);
        if (worker == null || !loadedStates.get(adId)) {
            return;
        }
        if (destroyed) {
            return;
        }
        AdWorkerParams params = worker.N();
        if (params == null) {
            return;
        }
        ViewGroup adContainer = params.getBannerContainer();
        if (adContainer == null) {
            return;
        }
        // Adds the window origin to the offsets: with offsets of 20 and 40 px and a window
        // location of (0, 150), the container goes to (20, 190).
        containerView.a(adContainer, offsetX + windowLocation[0], offsetY + windowLocation[1], hideSkip, canTouch);
    }

    public void hideAd(JSONObject data) {
        if (destroyed || workers == null) {
            return;
        }
        // Unlike the other entry points, data is not checked for null here.
        String adId = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        AdWorker worker = workers.get(adId);
        if (worker == null) {
            return;
        }
        ViewGroup container = worker.N().getBannerContainer();
        Boolean hideClose = flags.get(adId);
        // The container is passed to containerView.a before worker.T is called, the same order
        // onAdClosed uses.
        containerView.a(container, hideClose == null ? false : hideClose);
        worker.T();
    }

    /**
     * Returns true only when the id is non-empty and a worker for it exists, in which case
     * trackMGet is called; trackPrepare below follows the same rule with trackMPrepare.
     */
    public boolean trackGet(JSONObject data) {
        if (data == null) {
            return false;
        }
        String adId = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdWorker worker = workers.get(adId);
            if (worker != null) {
                worker.trackMGet();
                LogUtils.a(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    public boolean trackPrepare(JSONObject data) {
        if (data == null) {
            return false;
        }
        String adId = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (!TextUtils.isEmpty(adId)) {
            AdWorker worker = workers.get(adId);
            if (worker != null) {
                worker.trackMPrepare();
                LogUtils.a(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        return false;
    }

    /**
     * Sets destroyed first so pending load and fail callbacks return early; loadedStates and flags
     * are left as they are, and the workers are only dropped from the map.
     */
    public void destroy() {
        destroyed = true;
        if (containerView != null) {
            containerView.removeAllViews();
        }
        containerView = null;
        if (workers != null) {
            workers.clear();
        }
    }
}
