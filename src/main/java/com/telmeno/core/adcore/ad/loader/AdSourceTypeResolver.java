/*
 * Finds a loader's display form by scanning every AdSourceType constant and returning the first
 * whose type equals the loader's position type, or null when none matches.
 */
package com.telmeno.core.adcore.ad.loader;

import com.telmeno.core.adcore.global.AdSourceType;

/**
 * 加载器的展示形式: 由广告位配置项的 adPositionType 决定 (其值即 {@link AdSourceType#type})
 */
public final class AdSourceTypeResolver {

    private AdSourceTypeResolver() {
    }

    /** 没有对应的展示形式时为 null */
    public static AdSourceType resolve(AdLoader loader) {
        for (AdSourceType type : AdSourceType.values()) {
            if (type.type == loader.getPositionType()) {
                return type;
            }
        }
        return null;
    }
}
