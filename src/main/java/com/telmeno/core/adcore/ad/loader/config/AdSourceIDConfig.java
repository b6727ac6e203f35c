/*
 * Immutable holder of one ad network's source type name, app id and app key. It is stored in
 * AdSourceConfigCache under its source type.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 一个广告联盟的应用 id 与 key
 */
public class AdSourceIDConfig {
    private final String sourceType;
    private final String appId;
    private final String appKey;

    public AdSourceIDConfig(String sourceType, String appId, String appKey) {
        this.sourceType = sourceType;
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    @Override
    public String toString() {
        // Formats as sourceType{appId=..., appKey=...}; a null field prints as null.
        return sourceType + "{appId=" + appId + ", appKey=" + appKey + "}";
    }
}
