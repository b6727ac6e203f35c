/*
 * Holds the one mutable base URL that every URL helper and request in this package reads.
 */
package com.telmeno.core.base.net;

/**
 * 服务器地址的唯一设置: SDK 与应用的请求都以它为主机 (隐藏的主机名为空串时同样落到这里).
 * 取系统属性 vipgift.baseUrl, 启动命令和测试用 {@link #setBaseUrl(String)} 指向本机的替身服务器.
 */
public final class NetConfig {

    public static final String BASE_URL_PROPERTY = "vipgift.baseUrl";

    /**
     * Read from the system property once at class load, with a local default if the property is
     * unset. It is volatile so that a setBaseUrl on one thread is seen by requests built on
     * another.
     */
    private static volatile String baseUrl = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080");

    private NetConfig() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }
}
