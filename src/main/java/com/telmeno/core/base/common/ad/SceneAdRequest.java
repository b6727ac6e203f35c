/*
 * Holds the key for one ad request. The position id is fixed at construction, while the scene name
 * and source id are only read through getters.
 */
package com.telmeno.core.base.common.ad;

/**
 * 一次广告请求的键: 广告位 id, 以及场景名、来源 id
 */
public class SceneAdRequest {
    private final String positionId;
    private String sceneName;
    private String sourceId;

    public SceneAdRequest(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /** 广告位 id */
    public String c() {
        // Returns the same field as getPositionId, so the two accessors always agree.
        return positionId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSourceId() {
        return sourceId;
    }
}
