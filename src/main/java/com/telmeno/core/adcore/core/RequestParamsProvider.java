/*
 * Supplies a JSONObject of common request parameters on demand; implementations decide its
 * contents.
 */
package com.telmeno.core.adcore.core;

import org.json.JSONObject;

/**
 * 提供网络请求的公共参数
 */
public interface RequestParamsProvider {
    JSONObject getRequestParams();
}
