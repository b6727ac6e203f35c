/*
 * Holds the context given to every request builder it creates, and assembles request URLs from
 * pieces that subclasses can override.
 */
package com.telmeno.core.base.net;

import android.content.Context;

/**
 * SDK 各接口客户端的基类: 地址 = 主机 ({@link #getBaseUrl()}) + 服务路径 ({@link #getRequestPath()}) + 接口路径,
 * 请求由 {@link NetRequest} 的建造者发出.
 */
public abstract class BaseNetController {

    protected final Context context;

    protected BaseNetController(Context context) {
        this.context = context;
    }

    protected String getBaseUrl() {
        return NetConfig.getBaseUrl();
    }

    protected String getServiceName() {
        return "";
    }

    /**
     * getPath and getRequestPath each forward one level down. A subclass can override
     * getServiceName, getPath or getRequestPath, and buildUrl picks up the change.
     */
    protected String getPath() {
        return getServiceName();
    }

    protected String getRequestPath() {
        return getPath();
    }

    protected String getRequestTag() {
        return null;
    }

    protected String buildUrl(String requestPath) {
        return UrlHelper.joinUrl(getBaseUrl(), getRequestPath(), requestPath);
    }

    protected String buildSignedUrl(String requestPath) {
        return buildUrl(requestPath);
    }

    /**
     * Joins the segments before building, so getUrl("a", "b") yields base/service/a/b.
     */
    protected String getUrl(String... paths) {
        return buildUrl(UrlHelper.joinUrl(paths));
    }

    protected BaseNetRequest.BaseRequestBuilder<String> requestBuilder() {
        return NetRequest.requestBuilder(context);
    }

    protected BaseNetRequest.BaseRequestBuilder<String> newRequestBuilder() {
        return requestBuilder();
    }
}
