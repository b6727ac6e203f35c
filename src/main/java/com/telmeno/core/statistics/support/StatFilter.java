/*
 * Single-method predicate, consulted once per event with the event name and its JSON parameters.
 */
package com.telmeno.core.statistics.support;

import org.json.JSONObject;

/**
 * 统计事件的过滤: 返回 true 的事件不进缓存, 不上传
 */
public interface StatFilter {
    boolean shouldFilter(String eventName, JSONObject params);
}
