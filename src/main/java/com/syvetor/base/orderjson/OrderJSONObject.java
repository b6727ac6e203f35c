package com.syvetor.base.orderjson;

import org.json.JSONObject;

/**
 * 按插入顺序保存键的 JSONObject（Android 的 JSONObject 本身即按插入顺序保存）
 */
public class OrderJSONObject extends JSONObject {
}
