/*
 * Sends withdraw, history and ranking requests to the "withdraw" service. Each one builds a JSON
 * body from key/value pairs and posts it through the shared request builder. The JSON reply goes
 * straight to the listener.
 */
package com.telmeno.core.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现接口: 提现 (微信 1 / 支付宝 2)、提现记录、排行
 */
public class WithdrawNetController extends BaseNetController {

    /** 提现到微信 */
    public static final int TYPE_WECHAT = 1;

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "withdraw";
    }

    /** 提现到微信: key 为金币标识, value 为提现的金币数 */
    public void a(String key, String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Fixed to TYPE_WECHAT; any other channel goes through the int overload.
        a(TYPE_WECHAT, key, value, listener, errorListener);
    }

    /** 按渠道提现 */
    public void a(int type, String key, String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The empty path posts to the service URL itself. Example: type 1, key "gold" and value
        // "10" send {"coinKey":"gold","type":1,"amount":"10"}, with the amount kept as a string.
        post("", body("coinKey", key, "type", type, "amount", value), listener, errorListener);
    }

    /** 提现记录 */
    public void b(String key, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("history", body("coinKey", key), listener, errorListener);
    }

    /** 金币排行 */
    public void c(String key, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("ranking", body("coinKey", key), listener, errorListener);
    }

    /** 请求体: 依次为键与值 */
    private static JSONObject body(Object... keyValues) {
        JSONObject body = new JSONObject();
        try {
            // Arguments must come in pairs with String keys; an odd count or a non-String key
            // throws. A JSONException is rethrown unchecked, so callers need no handling.
            for (int i = 0; i < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        newRequestBuilder().url(getUrl(path)).method(Request.Method.POST).json(body).success(listener).fail(errorListener).build().request();
    }
}
