/*
 * Drives one ad position through load, show and teardown. load() either reuses a preloaded loader
 * or fetches the position config, splits its items into priority layers, and loads one layer at a
 * time through groupCallback until a layer reports a winner or all fail. Every ad event goes
 * through one AdShowListener that fans out to the caller's listener and to SideListener, which
 * handles show counting, reporting and install tracking. The flags loading, destroyed and showing
 * gate re-entry, late callbacks and one-time show accounting.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.controller.AdControllerManager;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.AdLoaderStratifyGroup;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdEventReporter;
import unnamed.AdGate;
import unnamed.AdInstallTracker;
import unnamed.AdPositionListener;
import unnamed.AdPreloadManager;
import unnamed.AdShowListener;
import unnamed.AdTrackerFacade;
import unnamed.AppLog;
import unnamed.ConfigClient;
import unnamed.NoOpAdListener;
import unnamed.PendingAdInstall;
import unnamed.ReportManager;

/**
 * 一个广告位的广告: load() 取广告位配置, 按配置分层造加载器并依次加载, 得到广告后回调 onAdLoaded,
 * 所有层都失败时回调 onAdFailed; show(activity) 展示胜出的广告。
 */
public class AdWorker {
    private static final String TAG = "AdWorker";
    /** 广告位配置请求失败 */
    public static final int CODE_CONFIG_FAILED = -1;

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final AdShowListener listener;
    /**
     * Priority layers in load order; groupIndex points at the one currently loading.
     */
    private final List<AdLoaderStratifyGroup> groups = new ArrayList<>();
    private int groupIndex;
    private AdLoader succeedLoader;
    /**
     * True from load() until a winner, a failure or a cache hit, so repeated load() calls in
     * between are ignored.
     */
    private boolean loading;
    /**
     * Set only by destroy() and never cleared, so a destroyed worker ignores load, show and all
     * pending callbacks.
     */
    private boolean destroyed;
    /** 展示已开始, 结果尚未计入频次限制 */
    private boolean showing;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params;
        // SideListener is fixed here, while the primary listener can be swapped or set to null
        // later without losing internal accounting.
        this.listener = new AdShowListener(listener, Collections.singletonList(new SideListener()));
    }

    public void setAdListener(IAdListener listener) {
        this.listener.setPrimaryListener(listener);
    }

    public void b(IAdListener listener) {
        setAdListener(listener);
    }

    public void load() {
        if (loading || destroyed) {
            return;
        }
        loading = true;
        // Destroys earlier layers and drops any previous winner before a new load.
        clearGroups();
        // On a cache hit the load completes synchronously, with onAdLoaded fired before load()
        // returns.
        if (params != null && params.isUseCache() && useCachedLoader()) {
            return;
        }
        requestPositionConfig(request.getPositionId(), new AdPositionListener() {
            @Override
            public void onPositionLoaded(PositionConfigBean positionConfigBean) {
                onConfigLoaded(positionConfigBean);
            }

            @Override
            public void onLoadFailed(int retryCode, String msg) {
                finishFailed(msg);
            }
        });
    }

    public void z() {
        load();
    }

    public void show(Activity activity) {
        if (succeedLoader == null || destroyed) {
            listener.onAdShowFailed();
            return;
        }
        // The limit check and show report run only for the first show of a loader; showing it
        // again skips both.
        if (!succeedLoader.isShow()) {
            // 展示前查频次限制, 展示的结果由 SideListener 计入
            int limit = AdTrackerFacade.recordEvent(succeedLoader.getPositionId(), AdGate.CHANNEL, request.getPositionId(), false, false);
            // A positive return is treated as a limit, and its value becomes the ErrorInfo code
            // passed to the listener.
            if (limit > 0) {
                listener.onAdShowFailed(new ErrorInfo(limit, "show limited"));
                return;
            }
            AdTrackerFacade.reportEvent(request.getPositionId(), succeedLoader.getPositionId(), AdGate.CHANNEL);
            // Armed so the next show result is counted exactly once by countShow.
            showing = true;
        }
        succeedLoader.show(activity);
    }

    public void a(Activity activity) {
        show(activity);
    }

    /** 胜出的加载器 */
    public AdLoader L() {
        return succeedLoader;
    }

    public AdWorkerParams N() {
        return params;
    }

    /** 广告位不再使用: 释放所有加载器 */
    public void O() {
        destroy();
    }

    public void destroy() {
        destroyed = true;
        clearGroups();
        // Clearing the primary listener stops callbacks to the caller; SideListener stays
        // attached.
        listener.setPrimaryListener(null);
    }

    /** 收起已展示的广告: 释放胜出的加载器, 之后可再 load() */
    public void T() {
        // Only the winner is destroyed; the layers stay until the next load() or destroy() clears
        // them.
        if (succeedLoader != null) {
            succeedLoader.destroy();
            succeedLoader = null;
        }
    }

    public AdLoader.AdInfo S() {
        return succeedLoader != null ? succeedLoader.getAdInfo() : null;
    }

    public String getAdInfo() {
        if (succeedLoader == null) {
            return null;
        }
        AdLoader.AdInfo info = succeedLoader.getAdInfo();
        return succeedLoader.getSource().getSourceType() + " " + info.c() + " ecpm " + info.d();
    }

    /** 页面取用广告的时刻 */
    public void trackMGet() {
        track("ad_get");
    }

    /** 页面准备展示广告的时刻 */
    public void trackMPrepare() {
        track("ad_prepare");
    }

    private void track(String event) {
        JSONObject json = new JSONObject();
        // A JSONException leaves whatever fields were already put, and the event is still sent.
        try {
            json.put("event", event).put("adPosId", request.getPositionId());
            if (succeedLoader != null) {
                json.put("placementId", succeedLoader.getPositionId())
                        .put("sourceType", succeedLoader.getSource().getSourceType())
                        .put("ecpm", succeedLoader.getEcpm());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdControllerManager.getInstance(context).sendEvent(event, json);
    }

    /** 经网络层向后台取广告位配置, 结果交给 positionListener (如 {@link unnamed.PositionAdRequest}) */
    public static void requestPositionConfig(String positionId, AdPositionListener positionListener) {
        // Success parses the JSON text into PositionConfigBean with fastjson; an error maps to
        // CODE_CONFIG_FAILED with String.valueOf of its message, so a null message arrives as
        // "null".
        ConfigClient.getInstance().requestConfig(positionId,
                json -> positionListener.onPositionLoaded(JSON.parseObject(json.toString(), PositionConfigBean.class)),
                error -> positionListener.onLoadFailed(CODE_CONFIG_FAILED, String.valueOf(error.getMessage())));
    }

    /** 预加载 (AdPreloadManager) 缓存了本广告位的广告时直接用它, 其展示事件改转给本广告位 */
    private boolean useCachedLoader() {
        AdLoader cached = AdPreloadManager.getInstance().takeLoader(request.getPositionId());
        if (cached == null) {
            return false;
        }
        // The cached loader's layer is re-pointed at this worker's listener and kept in groups so
        // clearGroups and destroy release it later.
        cached.getParentAdLoaderStratifyGroup().setListener(listener);
        groups.add(cached.getParentAdLoaderStratifyGroup());
        loading = false;
        succeedLoader = cached;
        listener.onAdLoaded();
        return true;
    }

    private void onConfigLoaded(PositionConfigBean config) {
        if (destroyed) {
            return;
        }
        // Copies the item list so sorting leaves the config untouched; a null config or item list
        // yields no layers and ends in the failure below.
        List<PositionConfigBean.PositionConfigItem> items = config != null && config.getAdConfig() != null
                ? new ArrayList<>(config.getAdConfig()) : new ArrayList<>();
        // 同 priority 为一层, 层内保持配置顺序
        Collections.sort(items, (x, y) -> Integer.compare(x.getPriority(), y.getPriority()));
        AdLoaderStratifyGroup group = null;
        int groupPriority = 0;
        for (PositionConfigBean.PositionConfigItem item : items) {
            // Collections.sort is stable, so a new layer starts only where priority changes:
            // priorities 1,1,2,3,3 give layers {1,1}, {2}, {3,3}. The null check opens the first
            // layer even when its priority equals the initial 0.
            if (group == null || item.getPriority() != groupPriority) {
                group = new AdLoaderStratifyGroup(request, listener, groupCallback);
                groupPriority = item.getPriority();
                groups.add(group);
            }
            // A null result means no loader could be made for the item; it is logged and the layer
            // may end up empty.
            if (group.addLoader(context, item, params) == null) {
                AppLog.logError(TAG, request.getPositionId() + " no loader for " + item.getSourceType() + " " + item.getAdType());
            }
        }
        // Walks backwards so removing an empty layer does not shift the indices still to be
        // checked.
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.get(i).isEmpty()) {
                groups.remove(i);
            }
        }
        if (groups.isEmpty()) {
            finishFailed(request.getPositionId() + " has no ad source");
            return;
        }
        groupIndex = 0;
        groups.get(0).load();
    }

    private final AdLoaderStratifyGroup.Callback groupCallback = new AdLoaderStratifyGroup.Callback() {
        @Override
        public void onGroupLoaded(AdLoaderStratifyGroup group, AdLoader winner) {
            if (destroyed) {
                return;
            }
            loading = false;
            succeedLoader = winner;
            listener.onAdLoaded();
        }

        @Override
        public void onGroupFailed(AdLoaderStratifyGroup group, String error) {
            if (destroyed) {
                return;
            }
            // Advances to the next layer; after the last one the failure carries that layer's
            // message, e.g. with three layers the third layer's error reaches onAdFailed.
            groupIndex++;
            if (groupIndex < groups.size()) {
                groups.get(groupIndex).load();
            } else {
                finishFailed(error);
            }
        }
    };

    private void finishFailed(String msg) {
        if (destroyed) {
            return;
        }
        loading = false;
        listener.onAdFailed(msg);
    }

    /**
     * 胜出广告的展示与点击: 展示的结果计入频次限制并上报 ecpm, 下载类广告的点击交给安装跟踪, 展示与点击各上报一个广告事件
     */
    private final class SideListener extends NoOpAdListener {
        @Override
        public void onAdShowed() {
            AdLoader loader = succeedLoader;
            if (loader != null) {
                countShow(loader, 200, "");
                ReportManager.getInstance().dispatch(loader);
                reportAdEvent(0, loader);
            }
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            if (succeedLoader != null) {
                // Passes the reported error code and message into the same one-time show count.
                countShow(succeedLoader, errorInfo.getCode(), errorInfo.getMessage());
            }
        }

        @Override
        public void onAdClicked() {
            AdLoader loader = succeedLoader;
            if (loader != null) {
                PendingAdInstall install = PendingAdInstall.create(loader.getStatisticsAdBean());
                // Only a statistics bean that yields a pending install is handed to the tracker;
                // the click is reported either way.
                if (install != null) {
                    AdInstallTracker.getInstance().addPendingInstall(install);
                }
                reportAdEvent(1, loader);
            }
        }
    }

    private void countShow(AdLoader loader, int code, String msg) {
        // Counts at most one result per armed show: the first of showed or show-failed clears the
        // flag and later results are ignored, e.g. a show reported as 200 then a failure records
        // only 200.
        if (showing) {
            showing = false;
            AdTrackerFacade.reportEventWithCode(request.getPositionId(), loader.getPositionId(), AdGate.CHANNEL, code, msg);
        }
    }

    /** @param type 0 展示, 1 点击 */
    private void reportAdEvent(int type, AdLoader loader) {
        AdEventReporter.getInstance(context).requestAndUpload(type, request.getPositionId(),
                loader.getSource().getSourceType(), loader.getPositionId(), "");
    }

    private void clearGroups() {
        for (AdLoaderStratifyGroup group : groups) {
            group.destroy();
        }
        groups.clear();
        succeedLoader = null;
    }
}
