/*
 * Concrete request type that turns a builder's state into a Volley JSON or string request carrying
 * the device header. In JSON mode it unpacks the response envelope itself. In string mode it
 * passes the raw text through.
 */
package com.telmeno.core.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.syvetor.vipgift.ByteDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 的 JSON / 字符串请求. 每个请求带请求头 {@link #HEADER_PHEAD} (公共设备参数, {@link RequestHeaders}).
 * 有 JSON 请求体时应答是信封 {"code":0,"msg":"",数据键:{...}}: code 为 0 时成功回调收到数据, 否则错误回调收到
 * {@link StarbabaServerError}(code, msg); 没有 JSON 请求体时成功回调收到应答原文 (调用方自己按数据键取, 见 ConfigClient).
 */
public class NetRequest extends BaseNetRequest<NetRequest, Object> {

    public static final String HEADER_PHEAD = "phead";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    /** 数据键: 与 ConfigClient 读应答原文用的隐藏键相同 */
    public static final String KEY_DATA = ByteDecoder.decode(new byte[]{}, new byte[]{});

    protected NetRequest(BaseRequestBuilder builder) {
        super(builder);
    }

    public static BaseRequestBuilder<String> builder(Context context) {
        return new Builder(context);
    }

    public static BaseRequestBuilder<String> requestBuilder(Context context) {
        return builder(context);
    }

    public static BaseRequestBuilder<String> newBuilder(Context context) {
        return builder(context);
    }

    @Override
    protected Request<?> createRequest(String url, JSONObject body) {
        // The headers are built once and captured by both anonymous request subclasses. The device
        // parameters therefore reflect the moment the request is created, and every getHeaders
        // call returns this same map.
        final Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_PHEAD, RequestHeaders.build(context).toString());
        Request<?> request;
        // requestType 1 is set only by the builder's json(); any other value takes the string
        // path.
        if (requestType == 1) {
            request = new JsonObjectRequest(requestMethod, url, body, this::deliverEnvelope, errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }
            };
        } else {
            // This path does no envelope check. The listener gets the whole response text whatever
            // its code field says.
            request = new StringRequest(requestMethod, url, response -> {
                if (responseListener != null) {
                    responseListener.onResponse(response);
                }
            }, errorListener) {
                @Override
                public Map<String, String> getHeaders() {
                    return headers;
                }
            };
        }
        // Applied only when non-null; otherwise Volley's default retry policy stays on the
        // request.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        }
        return request;
    }

    /**
     * A missing or non-numeric code reads as 0 and counts as success. Example: {"code":0} with
     * {"a":1} under the data key delivers {"a":1}. {"code":5,"msg":"x"} delivers a
     * StarbabaServerError whose getMessage() is "x". With no error listener, a nonzero code is
     * dropped.
     */
    private void deliverEnvelope(JSONObject response) {
        int code = response.optInt(KEY_CODE);
        if (code == 0) {
            if (responseListener != null) {
                JSONObject data = response.optJSONObject(KEY_DATA);
                // An absent data object is replaced by an empty one, so the listener never
                // receives null here.
                responseListener.onResponse(data != null ? data : new JSONObject());
            }
        } else if (errorListener != null) {
            StarbabaServerError error = new StarbabaServerError();
            error.setErrorCode(code);
            error.setMessage(response.optString(KEY_MSG));
            errorListener.onErrorResponse(error);
        }
    }

    private static class Builder extends BaseRequestBuilder<String> {

        Builder(Context context) {
            // Every builder uses the single queue from RequestQueueProvider, whatever context is
            // passed.
            super(context, RequestQueueProvider.getRequestQueue(context));
        }

        @Override
        public BaseNetRequest build() {
            return new NetRequest(this);
        }
    }
}
