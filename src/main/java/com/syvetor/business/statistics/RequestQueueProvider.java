/*
 * Singleton that sends the version report through AccountRequestManager to /app/version/report/.
 * The body is the app's wrapped common params plus a version field, and the caller's Volley
 * listeners receive the answer or the error.
 */
package com.syvetor.business.statistics;

import com.android.volley.Response;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountRequestManager;

/**
 * 统计的请求: 上报启动流程走到的版本阶段 ({@link VersionGate}), 经应用服务器的请求 ({@link AccountRequestManager})
 */
public class RequestQueueProvider {

    private static final RequestQueueProvider instance = new RequestQueueProvider();

    public static RequestQueueProvider getInstance() {
        return instance;
    }

    public void sendVersion(int version, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        // JSONObject.put returns the same object, so the common params and the version number end
        // up in one body. A JSONException from building it propagates to the caller.
        JSONObject body = NetRequestParams.buildWrappedParams(AppHelper.getApplication()).put("version", version);
        AccountRequestManager.getInstance().send("/app/version/report/", body, listener, errorListener);
    }
}
