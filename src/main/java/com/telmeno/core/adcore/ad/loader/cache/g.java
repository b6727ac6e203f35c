package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 激励回调订单号对应的广告统计 (混淆名): 发奖时按订单号取回这次广告的信息
 */
public final class g {
    private static final g INSTANCE = new g();
    private final Map<String, StatisticsAdBean> beans = new ConcurrentHashMap<>();

    private g() {
    }

    public static g a() {
        return INSTANCE;
    }

    public void a(String orderId, StatisticsAdBean bean) {
        beans.put(orderId, bean);
    }

    public StatisticsAdBean a(String orderId) {
        return orderId == null ? null : beans.get(orderId);
    }
}
