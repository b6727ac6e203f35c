/*
 * Implementers supply only onProgressCallback. The default call parses the JSON text and forwards
 * the object; malformed JSON is printed and never reaches onProgressCallback.
 */
package com.syvetor.business.cocos.feed_display_support;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告状态交回页面: 广告一方以 JSON 文本调用 call, 页面一方以 onProgressCallback 接收
 */
public interface JsCallback {

    void onProgressCallback(JSONObject jsonObject);

    default void call(String json) {
        try {
            onProgressCallback(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
