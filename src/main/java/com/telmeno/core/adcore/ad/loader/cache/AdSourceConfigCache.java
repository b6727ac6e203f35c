/*
 * Process-wide store of each ad network's app id config, keyed by source type name. A later put
 * replaces the earlier config, and getConfigMap hands out a snapshot.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各广告联盟的应用 id 配置, 按联盟类型名保存
 */
public final class AdSourceConfigCache {
    private static final Map<String, AdSourceIDConfig> CONFIGS = new ConcurrentHashMap<>();

    private AdSourceConfigCache() {
    }

    public static void put(AdSourceIDConfig config) {
        // ConcurrentHashMap rejects null keys and values, so a config with a null source type
        // throws here.
        CONFIGS.put(config.getSourceType(), config);
    }

    /** 当前配置的副本 */
    public static Map<String, AdSourceIDConfig> getConfigMap() {
        // Returns a copy, so callers may change it freely and later puts don't appear in it.
        return new HashMap<>(CONFIGS);
    }
}
