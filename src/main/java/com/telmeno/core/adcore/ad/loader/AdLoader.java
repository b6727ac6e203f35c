/*
 * Base for the loader of one network ad slot. It copies the config item, times its own load,
 * records statistics, takes part in price comparison within its layer, and renders native ads.
 * State moves from IDLE to LOADING in runLoad, then exactly once to LOADED (onLoaded) or FAILED
 * (loadNext or timeout). Each of these transitions is reported to the owning
 * AdLoaderStratifyGroup. show works only when LOADED and only once. Subclasses supply the network
 * steps, mainly loadAd and doShow, and call the services section to report results.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.cache.RewardOrderAdCache;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.ad.view.style.AdRender;
import com.telmeno.core.adcore.ad.view.style.AdViewRender;
import com.telmeno.core.adcore.ad.view.style.NativeAdRender;
import com.telmeno.core.adcore.ad.view.style.FeedAdRender;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.base.utils.IdGenerator;

import java.net.URLEncoder;

import unnamed.AbstractAdController;

/**
 * 广告加载器基类: 一个联盟广告位 (配置项) 的加载、竞价与展示。
 * <p>
 * 框架的调用顺序: {@link #loadAfterInit()} (默认直接 {@link #loadAd()}); 竞价位 (property == PROPERTY_BIDDING) 先向竞价服务取价,
 * 得到结果后调用 {@link #applyBidResult}, 它记下 token、价格与通知地址, 再 {@link #prepareLoad()} 并 {@link #loadAd()}。
 * 加载成功: {@code adListener.onAdLoaded()}; 失败: {@link #loadNext()} 与 {@link #loadFailStat(String)}。
 * 同层比价后框架对胜者调用 {@link #biddingECPMWin}, 对其余已加载者调用 {@link #biddingECPMLoss},
 * 二者再分别调用 {@link #sendWinNotice()} / {@link #sendLossNotice()}。展示: {@link #show(Activity)} 调用 {@link #doShow(Activity)}。
 */
public abstract class AdLoader {
    /**
     * runLoad is the only step that sets LOADING. onLoaded and loadNext leave it only when the
     * state is LOADING.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_FAILED = 3;
    /** 配置项未给出等待时间时, 一个加载器最长的等待 (毫秒) */
    static final long DEFAULT_BEST_WAITING = 5000;
    /** 竞价位的 property */
    public static final int PROPERTY_BIDDING = 5;

    /**
     * Main-thread handler shared by every loader for its timeout. Each loader removes only its own
     * timeoutTask.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Set to the concrete subclass's simple name.
     */
    protected String AD_LOG_TAG;
    protected Context context;
    /**
     * Falls back to AdConfigManager's context when the given context is null.
     */
    protected Context application;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    /** 联盟的广告位 id */
    protected String positionId;
    /** 程序的广告位 id */
    protected String sceneAdId;
    protected int property;
    protected int positionType;
    protected int adStyle;
    /** 0 联盟默认, 1 静音, 其它 有声 */
    protected int mutedConfig;
    /** 本加载器最长等待 (毫秒) */
    protected long bestWaiting;
    protected StatisticsAdBean mStatisticsAdBean;
    /** 等待超时: 之后到达的结果一律作废 */
    protected boolean isTimeOut;
    /**
     * Set on the first accepted load and never reset by this class.
     */
    protected boolean loadSucceed;

    /** 竞价结果: 素材 token 与胜出/落选通知地址 */
    protected String bidToken;
    protected String winNoticeUrl;
    protected String lossNoticeUrl;
    /** 同层比价的胜者, 胜者出价与 (对胜者而言) 次高出价, 单位分 */
    protected AdLoader winnerLoader;
    protected int winnerPrice;
    /**
     * Set by the group on the winner only, in fen. It is 0 when the winner was the only loaded
     * loader.
     */
    protected int secondPrice;

    private final AdSource source;
    /**
     * Price reported by the network, in yuan. While it is null, getEcpm uses the configured price.
     */
    private Double curEcpm;
    private boolean shown;
    private int state = STATE_IDLE;
    private String failMessage;
    /**
     * One Runnable kept for the loader's lifetime so that postDelayed and every removeCallbacks
     * refer to the same object. A new lambda at each call site could not be removed.
     */
    private final Runnable timeoutTask = this::onTimeout;
    /**
     * Set by AdLoaderStratifyGroup.addLoader. When it is null, loadNext reports the failure to no
     * one.
     */
    AdLoaderStratifyGroup group;
    SceneAdRequest sceneAdRequest;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = context != null ? context.getApplicationContext() : AdConfigManager.getContext();
        this.source = source;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.params = params;
        this.sceneAdId = sceneAdId;
        this.AD_LOG_TAG = getClass().getSimpleName();
        // Without a config item the fields keep their defaults: positionId is null, property is 0
        // (not bidding), and bestWaiting is 0, which means the 5000 ms default.
        if (positionConfigItem != null) {
            positionId = positionConfigItem.getAdId();
            property = positionConfigItem.getProperty();
            positionType = positionConfigItem.getAdPositionType();
            adStyle = positionConfigItem.getAdStyle();
            mutedConfig = positionConfigItem.getMutedConfig();
            bestWaiting = positionConfigItem.getBestWaiting();
        }
        mStatisticsAdBean = new StatisticsAdBean();
        mStatisticsAdBean.setAdPosId(sceneAdId);
        mStatisticsAdBean.setPlacementId(positionId);
        mStatisticsAdBean.setSourceId(source != null ? source.getSourceType() : null);
        mStatisticsAdBean.setAdPositionType(positionType);
        mStatisticsAdBean.setAdStyle(adStyle);
        mStatisticsAdBean.setPriority(positionConfigItem != null ? positionConfigItem.getPriority() : 0);
        mStatisticsAdBean.setStratifyBestWaiting(bestWaiting);
    }

    /* ------------------------------ 框架调用 ------------------------------ */

    /** 开始加载, 并在本加载器的等待时间后判定超时 */
    void runLoad() {
        state = STATE_LOADING;
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        // Example: a bestWaiting of 3000 fires the timeout after 3 s, and 0 fires it after 5000
        // ms. It is posted before loadAfterInit so that a synchronous success or failure can still
        // cancel it.
        MAIN.postDelayed(timeoutTask, bestWaiting > 0 ? bestWaiting : DEFAULT_BEST_WAITING);
        loadAfterInit();
    }

    /** 联盟回调加载成功; 超时或已判定失败后的回调作废 */
    boolean onLoaded() {
        // A result arriving after a timeout, a failure or an earlier success returns false, so the
        // group counts each loader only once.
        if (state != STATE_LOADING || isTimeOut) {
            return false;
        }
        state = STATE_LOADED;
        loadSucceed = true;
        MAIN.removeCallbacks(timeoutTask);
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        // Both statistics values come from getEcpm at this moment, so a price set after loading
        // does not reach them.
        mStatisticsAdBean.setAdEcpm(getEcpm());
        mStatisticsAdBean.setTrueEcpm(getEcpm());
        setAdvertisersEvent();
        return true;
    }

    boolean isLoading() {
        return state == STATE_LOADING;
    }

    boolean isLoaded() {
        return state == STATE_LOADED;
    }

    String getFailMessage() {
        return failMessage;
    }

    /**
     * Runs on the main thread and does nothing once the loader has left LOADING.
     */
    private void onTimeout() {
        if (state != STATE_LOADING) {
            return;
        }
        // Stays true afterwards, so any later onLoaded is rejected.
        isTimeOut = true;
        // The message holds the effective wait, e.g. "timeout after 5000ms" when no wait was
        // configured.
        loadFailStat("timeout after " + (bestWaiting > 0 ? bestWaiting : DEFAULT_BEST_WAITING) + "ms");
        loadNext();
    }

    /* ------------------------------ 子类实现的步骤 ------------------------------ */

    /** 联盟 SDK 就绪后的第一步; 竞价位在此取价 */
    protected void loadAfterInit() {
        // Non-bidding slots load directly. A bidding subclass overrides this to fetch a price and
        // later calls applyBidResult.
        loadAd();
    }

    /** 向联盟请求广告 (加载步骤) */
    protected void loadAd() {
    }

    /** 取得竞价结果后、请求广告前的准备 */
    protected void prepareLoad() {
    }

    protected abstract void doShow(Activity activity);

    protected AdSourceType getAdSourceType() {
        return null;
    }

    public boolean isSupportCache() {
        return false;
    }

    /** 是否参与同层比价 */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected boolean isVideo() {
        return false;
    }

    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    /** 把广告主信息写入统计 */
    protected void setAdvertisersEvent() {
    }

    protected void onResume() {
    }

    protected void onStop() {
    }

    /** 竞价胜出的通知 (联盟服务端竞价) */
    protected void sendWinNotice() {
    }

    /** 竞价落选的通知 (联盟服务端竞价) */
    protected void sendLossNotice() {
    }

    /** 服务端竞价已出价, 加载却没有广告 */
    protected void biddingS2sHadLoadGetNoAD() {
    }

    /** 同层比价胜出 (winner 即本加载器) */
    protected void biddingECPMWin(AdLoader winner) {
        // The winner is recorded before the notice so that sendWinNotice can read winnerLoader and
        // winnerPrice.
        recordWinner(winner);
        sendWinNotice();
    }

    /** 同层比价落选 */
    protected void biddingECPMLoss(AdLoader winner) {
        recordWinner(winner);
        sendLossNotice();
    }

    private void recordWinner(AdLoader winner) {
        winnerLoader = winner;
        // The winner's price in fen, e.g. 1.5 yuan becomes 150. A null winner gives 0.
        winnerPrice = winner != null ? toFen(winner.getEcpm()) : 0;
    }

    static int toFen(double yuan) {
        // Rounds to the nearest fen, e.g. 0.126 yuan gives 12.6 and then 13.
        return (int) Math.round(yuan * 100);
    }

    /* ------------------------------ 子类调用的服务 ------------------------------ */

    /** 本加载器已失败, 框架继续下一个 (幂等) */
    protected void loadNext() {
        // Only the first call while LOADING marks the failure, stops the timeout and tells the
        // group. Later calls, including any after a success, do nothing.
        if (state != STATE_LOADING) {
            return;
        }
        state = STATE_FAILED;
        MAIN.removeCallbacks(timeoutTask);
        if (group != null) {
            group.onLoaderFailed(this);
        }
    }

    protected void loadFailStat(String msg) {
        failMessage = msg;
        mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
        // A bid token means the server-side bid already priced this slot, so a failed load also
        // triggers biddingS2sHadLoadGetNoAD.
        if (bidToken != null) {
            biddingS2sHadLoadGetNoAD();
        }
    }

    protected void loadFailStat(int code, String msg) {
        // Joined as code-message, e.g. 3 and "no fill" give "3-no fill".
        loadFailStat(code + "-" + msg);
    }

    protected void showFailStat(String msg) {
        failMessage = msg;
    }

    /** 记下服务端竞价的结果, 然后继续加载 */
    protected void applyBidResult(String token, Double price, String winNotice, String lossNotice) {
        // The bid is stored before prepareLoad and loadAd so that both can read the token and
        // notice URLs.
        bidToken = token;
        winNoticeUrl = winNotice;
        lossNoticeUrl = lossNotice;
        // A null price keeps any earlier price, so getEcpm may still use the configured one.
        if (price != null) {
            setCurADSourceEcpmPrice(price);
        }
        prepareLoad();
        loadAd();
    }

    /** 联盟回报的价格 (元) */
    protected void setCurADSourceEcpmPrice(double ecpm) {
        curEcpm = ecpm;
    }

    public boolean isBiddingMode() {
        return property == PROPERTY_BIDDING;
    }

    protected double getEcpmByProperty() {
        return getEcpm();
    }

    protected String makeRewardCallbackUserid() {
        return AdConfigManager.getUserInfo().getUserId();
    }

    /** 激励回调的附加数据: 订单号与广告位, 订单号对应本次广告的统计 */
    protected String makeRewardCallbackExtraData() {
        // Each call creates a new order id and caches this loader's statistics under it, so
        // repeated calls register several orders for the same ad.
        String orderId = IdGenerator.newId();
        RewardOrderAdCache.getInstance().putAdBean(orderId, mStatisticsAdBean);
        JSONObject extra = new JSONObject();
        extra.put("orderId", orderId);
        extra.put("adPosId", sceneAdId);
        return extra.toJSONString();
    }

    protected String makeRewardCallbackExtraData(boolean urlEncode) {
        String extra = makeRewardCallbackExtraData();
        if (!urlEncode) {
            return extra;
        }
        try {
            // Encoded as UTF-8. If encoding throws, the plain JSON is returned.
            return URLEncoder.encode(extra, "UTF-8");
        } catch (Exception e) {
            return extra;
        }
    }

    protected void debugToast(String msg) {
        // Shows only in debug mode and only when an application context exists.
        if (AdConfigManager.isDebug() && application != null) {
            Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /* ------------------------------ 原生广告的渲染 ------------------------------ */

    /** 自渲染 (原生) 广告的数据: 加载成功时由加载器设置, 展示时由渲染器填入布局 */
    protected AbstractAdController<?> nativeAdData;

    /** 把原生广告渲染进展示容器 (AdWorkerParams 的 bannerContainer); 关闭按钮移除广告 */
    protected void renderNativeView() {
        // Needs both native ad data and the banner container from params. Otherwise it records the
        // failure and the listener gets onAdShowFailed.
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        AbstractAdController<?> ad = nativeAdData;
        if (ad == null || container == null) {
            renderFailed();
            return;
        }
        NativeAdRender render = wrapRender(new FeedAdRender(container.getContext(), container));
        View root = render.getAdContainer();
        // Clears the container first so that only this ad's view is inside it.
        container.removeAllViews();
        container.addView(root);
        render.getCloseView().setOnClickListener(v -> {
            // The close button removes the view first, then dispatches the closed event.
            container.removeView(root);
            ad.dispatchClosed();
        });
        render.setNativeAd(ad);
    }

    /** 把原生广告作为插屏 (弹窗) 展示在页面上; 关闭按钮关闭弹窗 */
    protected void renderNativeInteraction(Activity activity) {
        AbstractAdController<?> ad = nativeAdData;
        if (ad == null || activity == null) {
            renderFailed();
            return;
        }
        Dialog dialog = new Dialog(activity);
        FrameLayout content = new FrameLayout(activity);
        NativeAdRender render = wrapRender(new FeedAdRender(activity, content));
        content.addView(render.getAdContainer());
        dialog.setContentView(content);
        // Every dismissal, whether from the close button or a back press, goes through this
        // listener, so the closed event fires for either.
        dialog.setOnDismissListener(d -> ad.dispatchClosed());
        render.setCloseVisible(true);
        render.getCloseView().setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        render.setNativeAd(ad);
    }

    private void renderFailed() {
        showFailStat("no native ad or no place to render it");
        if (adListener != null) {
            adListener.onAdShowFailed();
        }
    }

    /** 渲染器依次交给各个包装钩子: 加载器可以补充、替换或包装渲染器 */
    private NativeAdRender wrapRender(com.telmeno.core.adcore.ad.view.style.BaseAdRender render) {
        // Applies the hooks from general to specific: BaseAdRender, then AdViewRender, then
        // NativeAdRender, which continues to AdRender when the render is one. Each override must
        // return an object of the type the next cast expects.
        return wrapperRender((NativeAdRender) wrapperRender((AdViewRender) wrapperRender(render)));
    }

    protected com.telmeno.core.adcore.ad.view.style.BaseAdRender wrapperRender(com.telmeno.core.adcore.ad.view.style.BaseAdRender render) {
        return render;
    }

    protected AdViewRender wrapperRender(AdViewRender render) {
        return render;
    }

    protected NativeAdRender wrapperRender(NativeAdRender render) {
        // Sends an AdRender on to the AdRender hook, so overriding that hook also affects native
        // rendering.
        return render instanceof AdRender ? wrapperRender((AdRender) render) : render;
    }

    protected AdRender wrapperRender(AdRender render) {
        return render;
    }

    /* ------------------------------ 公开 ------------------------------ */

    public void show(Activity activity) {
        // Ignored before loading, after a failure and after the first show.
        if (state != STATE_LOADED || shown) {
            return;
        }
        shown = true;
        doShow(activity);
    }

    public boolean isShow() {
        return shown;
    }

    /**
     * Stops any pending timeout and drops the listener. A later renderFailed then notifies nobody.
     */
    public void destroy() {
        MAIN.removeCallbacks(timeoutTask);
        adListener = null;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    /** 本次广告的统计 (下载类广告带有应用的包名) */
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /** ecpm (元): 联盟回报的价格, 否则配置的价格 */
    public double getEcpm() {
        // Example: configured at 2.0 and reported at 3.5, this returns 3.5. With no report it
        // returns 2.0, and with no config item it returns 0.
        if (curEcpm != null) {
            return curEcpm;
        }
        return positionConfigItem != null ? positionConfigItem.getEcpm() : 0;
    }

    /** 放入缓存: 缓存的加载器不再等待超时 */
    public AdLoader toCache() {
        // Only cancels the timeout. The state is unchanged, so a cached, loaded loader can still
        // be shown once.
        MAIN.removeCallbacks(timeoutTask);
        return this;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return group;
    }

    public AdInfo getAdInfo() {
        // Built fresh on each call from the current price.
        return new AdInfo(getAdSourceType(), positionId, getEcpm());
    }

    /**
     * 一个加载器的广告信息: b() 展示形式, c() 联盟广告位 id, d() ecpm (元)
     */
    public static final class AdInfo {
        /**
         * Immutable snapshot. Price changes after getAdInfo do not affect it.
         */
        private final AdSourceType adSourceType;
        private final String adId;
        private final double ecpm;

        AdInfo(AdSourceType adSourceType, String adId, double ecpm) {
            this.adSourceType = adSourceType;
            this.adId = adId;
            this.ecpm = ecpm;
        }

        public AdSourceType b() {
            return adSourceType;
        }

        public String c() {
            return adId;
        }

        public double d() {
            return ecpm;
        }
    }
}
