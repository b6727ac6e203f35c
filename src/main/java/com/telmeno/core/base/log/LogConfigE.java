/*
 * Lists the log categories that can be switched on or off one by one. Each constant pairs a tag
 * value with a readable description. LogSwitchManager matches log tags against the tag value by
 * exact string equality, so renaming a value changes which tag it controls. A tag missing from
 * this list is never switched off.
 */
package com.telmeno.core.base.log;

/**
 * 可单独开关的日志类别
 */
public enum LogConfigE {

    USER_TAG("user_tag", "用户"),
    AD_LOAD("ad_load", "广告加载"),
    HIGH_ECPM("high_ecpm", "高价广告"),
    AD_SOURCE("ad_source", "广告源"),
    NET_REQUEST("net_request", "网络请求"),
    AD_STATIST_LOG("ad_statist_log", "广告统计"),
    AD_STAT_UPLOAD_TAG("ad_stat_upload", "统计上报"),
    RECORD_AD_SHOW_COUNT("record_ad_show_count", "广告展示次数"),
    INNER_SENSORS_DATA("inner_sensors_data", "神策数据"),
    WIND_CONTROL("wind_control", "风控"),
    PUSH("push", "推送"),
    BEHAVIOR("behavior", "行为"),
    AD_LOADER_INTERCEPT("ad_loader_intercept", "加载拦截"),
    AD_CACHE_NOTIFY("ad_cache_notify", "缓存通知"),
    AD_CACHE_POOL("ad_cache_pool", "缓存池");

    private final String value;
    private final String desc;

    LogConfigE(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }
}
