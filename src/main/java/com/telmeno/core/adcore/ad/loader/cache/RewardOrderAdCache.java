/*
 * Singleton map from reward order id to the statistics bean of the ad behind it. putAdBean stores
 * an entry and getAdBean reads it back by the same id; this class never removes entries.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 激励回调订单号对应的广告统计: 发奖时按订单号取回这次广告的信息
 */
public final class RewardOrderAdCache {
    private static final RewardOrderAdCache INSTANCE = new RewardOrderAdCache();
    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    private RewardOrderAdCache() {
    }

    public static RewardOrderAdCache getInstance() {
        return INSTANCE;
    }

    public void putAdBean(String orderId, StatisticsAdBean bean) {
        // ConcurrentHashMap rejects null keys and values, so a null orderId or bean throws here.
        beans.put(orderId, bean);
    }

    public StatisticsAdBean getAdBean(String orderId) {
        // The null check matters because ConcurrentHashMap.get throws on a null key; an unknown id
        // also returns null.
        return orderId == null ? null : beans.get(orderId);
    }
}
