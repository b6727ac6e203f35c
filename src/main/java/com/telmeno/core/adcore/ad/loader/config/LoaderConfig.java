/*
 * Singleton of loader-wide switches. Only gdtBiddingMode has a setter, so the other fields stay
 * false or null within this class. The static isShareEnabled and getShareRate read the same
 * INSTANCE as the instance getters.
 */
package com.telmeno.core.adcore.ad.loader.config;

/**
 * 加载器的全局开关 (后台下发; 未下发时为默认值)
 */
public class LoaderConfig {
    private static final LoaderConfig INSTANCE = new LoaderConfig();
    /** 广点通竞价方式: 1 为服务端竞价, 其它为客户端比价 */
    private int gdtBiddingMode;
    private boolean bidPriceReplaceDisabled;
    private boolean primeRitEnabled;
    private String configId;
    private boolean shareEnabled;
    /**
     * Boxed, so an unset rate is null; unboxing it without a check throws.
     */
    private Double shareRate;

    public static LoaderConfig getInstance() {
        return INSTANCE;
    }

    public int getGdtBiddingMode() {
        return gdtBiddingMode;
    }

    public void setGdtBiddingMode(int gdtBiddingMode) {
        this.gdtBiddingMode = gdtBiddingMode;
    }

    public boolean isBidPriceReplaceDisabled() {
        return bidPriceReplaceDisabled;
    }

    public boolean isPrimeRitEnabled() {
        return primeRitEnabled;
    }

    public String getConfigId() {
        return configId;
    }

    public static boolean isShareEnabled() {
        return INSTANCE.shareEnabled;
    }

    public static Double getShareRate() {
        return INSTANCE.shareRate;
    }
}
