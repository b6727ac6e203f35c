/*
 * Ad source that exposes this network's app id and app key, both looked up fresh from the shared
 * config cache under its source type; each is null when no config entry exists.
 */
package com.telmeno.core.sigmobcore;

import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;

/**
 * Sigmob 广告源: 加载器由 Sigmob 的工厂造; 竞价要用的应用 id 与 key 取自本联盟的广告源配置
 */
public class SigmobSource extends AdSource {

    public SigmobSource(String sourceType, LoaderFactory factory) {
        super(sourceType, factory);
    }

    public String getAppId() {
        AdSourceIDConfig config = getConfig();
        return config != null ? config.getAppId() : null;
    }

    public String getSigmobAppKey() {
        AdSourceIDConfig config = getConfig();
        return config != null ? config.getAppKey() : null;
    }

    /**
     * Single lookup point, so both getters use the same key.
     */
    private AdSourceIDConfig getConfig() {
        return AdSourceConfigCache.getConfigMap().get(getSourceType());
    }
}
