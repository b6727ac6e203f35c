package com.syvetor.business.statistics;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.GlobalFlag;

/**
 * 统计的请求: 上报启动流程走到的版本阶段 ({@link VersionGate})
 */
public class RequestQueueProvider extends NetRequestHelper {

    private static final int FUN_ID = 1;

    private static volatile RequestQueueProvider instance;

    private RequestQueueProvider(Context context) {
        super(context);
    }

    public static RequestQueueProvider getInstance() {
        if (instance == null) {
            synchronized (RequestQueueProvider.class) {
                if (instance == null) {
                    instance = new RequestQueueProvider(AppHelper.getApplication());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getBaseUrl() {
        return NetRequestParams.getChannelId(GlobalFlag.getEnabled());
    }

    public void sendVersion(int version, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        JSONObject body = NetRequestParams.buildWrappedParams(context).put("version", version);
        String url = NetRequestParams.signWithDeviceId(FUN_ID, "/app/version/report/", GlobalFlag.getEnabled());
        ServerJsonRequest request = new ServerJsonRequest(Request.Method.POST, url, body, listener, errorListener);
        request.setTag(getTag());
        requestQueue.add(request);
    }
}
