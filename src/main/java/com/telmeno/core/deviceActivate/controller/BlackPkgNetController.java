/*
 * Posts a risk-control blackBox fingerprint to the device service, reusing BaseNetController's
 * request builder and URL composition; the caller's listeners receive the raw reply or error.
 */
package com.telmeno.core.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报设备指纹 (风控 SDK 的 blackBox)
 */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        // Combined with blackbox by getUrl to form the endpoint path.
        return "api/device";
    }

    /**
     * Results arrive only through the caller's two listeners. A JSON put failure is only logged,
     * and the request is still sent.
     */
    public void a(String blackBox, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put("blackBox", blackBox);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().url(getUrl("blackbox")).method(Request.Method.POST).json(body)
                .success(listener).fail(errorListener).build().request();
    }
}
