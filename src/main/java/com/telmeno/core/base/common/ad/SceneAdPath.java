/*
 * Immutable pair of an ad scene and its scene page. Both values are set once in the constructor
 * and are only read after that.
 */
package com.telmeno.core.base.common.ad;

/**
 * 广告场景路径: 场景与场景页面
 */
public class SceneAdPath {
    private final String adScene;
    private final String adScenePage;

    public SceneAdPath(String adScene, String adScenePage) {
        this.adScene = adScene;
        this.adScenePage = adScenePage;
    }

    public String getAdScene() {
        return adScene;
    }

    public String getAdScenePage() {
        return adScenePage;
    }
}
