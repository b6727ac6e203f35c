/*
 * Plain data holder for the global ad config, whose only part is the display frequency settings;
 * all fields are public and are read and written directly.
 */
package com.telmeno.core.adcore.ad.loader.config;

import java.util.List;

/**
 * 广告的全局配置
 */
public class GlobalConfigBean {
    public AdFrequencyConfig adFrequencyConfig;

    /**
     * 展示频次控制: frequencySwitch 为 1 时开启; singleLimitTime 秒内最多展示 singleLimitCount 次;
     * oneDayCount 与 adSceneList 交给当天的限制 (AdExposureLimiter)
     */
    public static class AdFrequencyConfig {
        public int frequencySwitch;
        public int singleLimitTime;
        public int singleLimitCount;
        public int oneDayCount;
        public List<String> adSceneList;
    }
}
