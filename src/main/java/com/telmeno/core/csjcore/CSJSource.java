/*
 * Defines one ad source whose loader factory maps a configuration item's numeric adType to a
 * concrete loader class. Every branch passes the same six arguments through unchanged. The source
 * hands the static createLoader to its AdSource parent as a method reference, so the parent calls
 * it whenever it needs a loader. Adding a format means adding one case that builds a loader the
 * same way.
 */
package com.telmeno.core.csjcore;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

import unnamed.TTBannerExpressAd;
import unnamed.CsjSplashLoader;
import unnamed.ExpressAdWorker;
import unnamed.TTInteractionFullVideoWorker;
import unnamed.TTFullScreenVideoWorker;
import unnamed.TTFeedInteractionAdWorker;
import unnamed.RewardVideoAdLoader;
import unnamed.SplashBannerAdWorker;
import unnamed.TTInteractionExpressAd;
import unnamed.TTExpressDrawFeedAd;
import unnamed.TTFeedAdWorker;
import unnamed.TTNativeAdWorker;
import unnamed.TTFixedHeightBannerAd;
import unnamed.ToutiaoBiddingAdWorker;
import unnamed.ToutiaoRewardFullVideoAd;
import unnamed.ToutiaoFullVideoAd;
import unnamed.TtDrawFeedAdLoader;
import unnamed.TTNativeInteractionAdLoader;

/**
 * 穿山甲广告源。穿山甲没有单独的加载器工厂: 广告源按配置项的 adType 造加载器, 与快手工厂 (KsAdLoaderFactory)
 * 相同的广告形式用相同的编号 (1 激励视频, 2 全屏视频, 3 原生, 4 信息流, 5 Draw, 7 开屏, 9 插屏, 10 全屏视频, 11 原生插屏),
 * 其余依次编号。不认识的 adType 返回 null。
 */
public class CSJSource extends AdSource {

    public CSJSource(String sourceType) {
        // The parent keeps the sourceType string and the factory. The method reference must match
        // the parent's factory signature exactly, so changing createLoader's parameters breaks
        // this constructor.
        super(sourceType, CSJSource::createLoader);
    }

    /**
     * Callers must handle a null result. Null comes from a null item or an unlisted type; for
     * example, an item with adType 0 or 19 gets no loader.
     */
    public static AdLoader createLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                                        IAdListener listener, AdWorkerParams params, String sceneAdId) {
        // A null item maps to -1, which no case matches. It falls through to the null default
        // rather than throwing.
        switch (item != null ? item.getAdType() : -1) {
            case 1:
                return new RewardVideoAdLoader(context, source, item, listener, params, sceneAdId);
            case 2:
                return new ToutiaoFullVideoAd(context, source, item, listener, params, sceneAdId);
            case 3:
                return new TTNativeAdWorker(context, source, item, listener, params, sceneAdId);
            case 4:
                return new TTFeedAdWorker(context, source, item, listener, params, sceneAdId);
            case 5:
                return new TTExpressDrawFeedAd(context, source, item, listener, params, sceneAdId);
            // Every case constructs a new loader on each call and nothing is cached here, so two
            // requests for the same item get independent loaders.
            case 6:
                return new TTBannerExpressAd(context, source, item, listener, params, sceneAdId);
            case 7:
                return new CsjSplashLoader(context, source, item, listener, params, sceneAdId);
            case 8:
                return new ExpressAdWorker(context, source, item, listener, params, sceneAdId);
            case 9:
                return new TTInteractionExpressAd(context, source, item, listener, params, sceneAdId);
            case 10:
                return new TTInteractionFullVideoWorker(context, source, item, listener, params, sceneAdId);
            case 11:
                return new TTFeedInteractionAdWorker(context, source, item, listener, params, sceneAdId);
            case 12:
                return new TTFullScreenVideoWorker(context, source, item, listener, params, sceneAdId);
            case 13:
                return new ToutiaoRewardFullVideoAd(context, source, item, listener, params, sceneAdId);
            case 14:
                return new TtDrawFeedAdLoader(context, source, item, listener, params, sceneAdId);
            case 15:
                return new TTNativeInteractionAdLoader(context, source, item, listener, params, sceneAdId);
            case 16:
                return new SplashBannerAdWorker(context, source, item, listener, params, sceneAdId);
            case 17:
                return new ToutiaoBiddingAdWorker(context, source, item, listener, params, sceneAdId);
            case 18:
                return new TTFixedHeightBannerAd(context, source, item, listener, params, sceneAdId);
            // Until a matching case exists, items configured with a new adType get null.
            default:
                return null;
        }
    }
}
