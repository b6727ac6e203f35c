package com.telmeno.core.adcore.ad.loader.config;

/**
 * 广告的全局配置
 */
public class GlobalConfigBean {
    public AdFrequencyConfig adFrequencyConfig;

    /** 展示频次控制: frequencySwitch 为 1 时开启 */
    public static class AdFrequencyConfig {
        public int frequencySwitch;
    }
}
