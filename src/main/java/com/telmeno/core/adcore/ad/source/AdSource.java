/*
 * Pairs an ad network's type name with a factory that builds its loaders. createLoader forwards
 * every argument to that factory and adds this source, so each loader knows which network made it.
 * The factory returns null for ad types it does not know, so createLoader can return null too.
 */
package com.telmeno.core.adcore.ad.source;

import android.content.Context;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;

/**
 * 一个广告联盟 (广告源): 联盟的类型名, 以及按配置项造加载器的联盟工厂。
 */
public class AdSource {

    /** 联盟的加载器工厂: 按配置项的 adType 造加载器, 不认识的返回 null */
    public interface LoaderFactory {
        /**
         * Implementations receive the calling AdSource as the second argument.
         */
        AdLoader create(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                        IAdListener listener, AdWorkerParams params, String sceneAdId);
    }

    private final String sourceType;
    private final LoaderFactory factory;

    public AdSource(String sourceType, LoaderFactory factory) {
        this.sourceType = sourceType;
        this.factory = factory;
    }

    public String getSourceType() {
        return sourceType;
    }

    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        // Passing this lets one factory instance serve several sources; a null factory makes this
        // call throw.
        return factory.create(context, this, item, listener, params, sceneAdId);
    }
}
