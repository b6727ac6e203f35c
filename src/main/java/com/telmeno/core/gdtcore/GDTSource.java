/*
 * Ad source that adds only an app-id lookup on top of AdSource, keyed by its source type in the
 * shared config cache.
 */
package com.telmeno.core.gdtcore;

import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.adcore.ad.source.AdSource;

/**
 * 广点通 (优量汇) 广告源: 联盟的应用 id 取自广告源配置
 */
public class GDTSource extends AdSource {

    public GDTSource(String sourceType, LoaderFactory factory) {
        super(sourceType, factory);
    }

    /** 广点通的应用 id (服务端竞价请求带上它); 未配置时为 null */
    public String getAppId() {
        // Read from the cache on every call, so a config loaded later is picked up without
        // rebuilding the source.
        AdSourceIDConfig config = AdSourceConfigCache.getConfigMap().get(getSourceType());
        return config != null ? config.getAppId() : null;
    }
}
