package com.telmeno.core.base.log;

/**
 * 日志开关：每个开关管一个日志 tag（getValue()），LogSwitchManager 按它开关日志。
 */
public enum LogConfigE {
    USER_TAG("用户"),
    AD_LOAD("广告加载"),
    HIGH_ECPM("高价广告"),
    AD_SOURCE("广告源"),
    NET_REQUEST("网络请求"),
    AD_STATIST_LOG("广告统计"),
    AD_STAT_UPLOAD_TAG("广告统计上报"),
    RECORD_AD_SHOW_COUNT("广告展示次数"),
    INNER_SENSORS_DATA("神策数据"),
    WIND_CONTROL("风控"),
    PUSH("推送"),
    BEHAVIOR("行为"),
    AD_LOADER_INTERCEPT("广告加载拦截"),
    AD_CACHE_NOTIFY("广告缓存通知"),
    AD_CACHE_POOL("广告缓存池");

    private final String desc;

    LogConfigE(String desc) {
        this.desc = desc;
    }

    public String getValue() {
        return name();
    }

    public String getDesc() {
        return desc;
    }
}
