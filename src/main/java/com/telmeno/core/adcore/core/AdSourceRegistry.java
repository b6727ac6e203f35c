/*
 * Holds the ad sources in registration order and maps a config item to a loader by matching source
 * type names. The constructor fixes the order, which decides which source handles a type name that
 * several sources share; register appends later sources at the end, so they are tried last.
 */
package com.telmeno.core.adcore.core;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.csjcore.CSJSource;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.sigmobcore.SigmobSource;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.BaiduAdLoaderFactory;
import unnamed.GdtAdLoaderFactory;
import unnamed.KsAdLoaderFactory;
import unnamed.SigmobAdLoaderFactory;

/**
 * 已接入的广告联盟。配置项按联盟类型名找到广告源, 由广告源的工厂造加载器;
 * 同名的广告源依次尝试, 第一个造出加载器的为准。
 */
public class AdSourceRegistry {
    private static final AdSourceRegistry INSTANCE = new AdSourceRegistry();

    /**
     * CopyOnWriteArrayList lets createLoader iterate a snapshot while register appends from
     * another thread.
     */
    private final List<AdSource> sources = new CopyOnWriteArrayList<>();

    private AdSourceRegistry() {
        // 广点通, 在百度之前: 两者都认的广告类型由广点通的工厂造加载器
        register(new GDTSource(ByteDecoder.decode(new byte[]{}, new byte[]{}), GdtAdLoaderFactory::createLoader));
        // 百度 (类型名即其工厂所认的名字)
        register(new AdSource(ByteDecoder.decode(new byte[]{}, new byte[]{}), BaiduAdLoaderFactory::createLoader));
        // 快手, Sigmob, 穿山甲: 类型名是隐藏串 (此副本中各联盟都为空串), 同名的广告源依次尝试
        register(new AdSource(ByteDecoder.decode(new byte[]{}, new byte[]{}), KsAdLoaderFactory::createAdLoader));
        register(new SigmobSource(ByteDecoder.decode(new byte[]{}, new byte[]{}), SigmobAdLoaderFactory::createAdLoader));
        register(new CSJSource(ByteDecoder.decode(new byte[]{}, new byte[]{})));
    }

    public static AdSourceRegistry getInstance() {
        return INSTANCE;
    }

    public void register(AdSource source) {
        sources.add(source);
    }

    public Set<String> getAdSourceNames() {
        // LinkedHashSet drops repeated type names and keeps first-registration order.
        Set<String> names = new LinkedHashSet<>();
        for (AdSource source : sources) {
            names.add(source.getSourceType());
        }
        return names;
    }

    public AdLoader createLoader(Context context, PositionConfigBean.PositionConfigItem item, IAdListener listener,
                                 AdWorkerParams params, String sceneAdId) {
        for (AdSource source : sources) {
            // A source whose name matches but returns null does not end the search; the next
            // same-name source is tried, and null comes back only after all have declined. An item
            // with a null type matches nothing.
            if (source.getSourceType().equals(item.getSourceType())) {
                AdLoader loader = source.createLoader(context, item, listener, params, sceneAdId);
                if (loader != null) {
                    return loader;
                }
            }
        }
        return null;
    }
}
