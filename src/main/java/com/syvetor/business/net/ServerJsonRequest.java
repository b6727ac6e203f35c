/*
 * Volley JSON request whose response body is decompressed before parsing. The parsed body is then
 * checked against a meta object before it reaches the listener. Data flows parseNetworkResponse →
 * deliverResponse → handleResponse, which calls the listener or builds a StarbabaServerError
 * through parseServerError. Responses and errors are written through LogFileManager, with extra
 * logging when GlobalFlag is enabled.
 */
package com.syvetor.business.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.syvetor.base.utils.FileUtils;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.crashreport.LogFileManager;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.StarbabaServerError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;
import unnamed.GlobalFlag;

public class ServerJsonRequest extends JsonObjectRequest {

    /**
     * A response counts as success only when the meta status equals this and the meta error code
     * is 0.
     */
    public static final int SUCCESS_CODE = 1;
    /**
     * Copies of the URL and body kept only for logging and error reports.
     */
    private String url;
    private String requestBody;
    /**
     * Only create() sets this; it picks which content-type branch getBodyContentType uses.
     */
    private boolean debug = false;

    @Override
    protected void deliverResponse(JSONObject response) {
        // Sends the parsed body through handleResponse instead of straight to the listener, so
        // failures reported inside the body reach the error listener.
        handleResponse(response);
    }


    public ServerJsonRequest(int method, String url, JSONObject requestJsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, requestJsonObject, listener, errorListener);
        this.url = url;
        if (requestJsonObject == null) {
            // Only the logged requestBody string gets the empty object; super already received the
            // original argument.
            requestJsonObject = new JSONObject();
        }
        this.requestBody = requestJsonObject.toString();
        initRetryPolicy();
    }

    public ServerJsonRequest(String url, JSONObject requestJsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, requestJsonObject, listener, errorListener);
        this.url = url;
        if (requestJsonObject == null) {
            requestJsonObject = new JSONObject();
        }

        this.requestBody = requestJsonObject.toString();
        LogUtils.print(requestJsonObject.toString());
        initRetryPolicy();
    }

    /**
     * The one path that turns debug on.
     */
    public static ServerJsonRequest create(String url, JSONObject requestJsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        ServerJsonRequest request = new ServerJsonRequest(url, requestJsonObject, listener, errorListener);
        request.setDebug(true);
        return request;
    }

    private void initRetryPolicy() {
        // Timeout of 10000 ms, zero retries and backoff multiplier 0, so a single timeout fails
        // the request at once.
        this.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public String getBodyContentType() {
        if (debug) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
        } else {
            return ByteDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Failure to decompress or malformed JSON both become a ParseError through the catch
            // below.
            String jsonString = FileUtils.decompressToString(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Reads an error code and message from the meta object, shows the message as a toast when the
     * code is 4, and returns an error carrying errno as its status. Every call also logs the
     * exchange as a debug event.
     */
    public static StarbabaServerError parseServerError(String url, String requestBody, JSONObject json, JSONObject data,
                                                     int errno) {
        int errorCode = data.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        String errmsg2 = data.optString(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        if(errorCode == 4){
            CustomToastUtils.showToast(AppHelper.getApplication(), errmsg2);
        }

        StarbabaServerError e = new StarbabaServerError(ByteDecoder.decode(new byte[]{}, new byte[]{}) + data.toString());
        e.setStatus(errno);
        e.setErrorCode(errorCode);
        e.setMessage(errmsg2);

        if (GlobalFlag.getEnabled()) {
            Log.i(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + "   " + errmsg2 + "   " + url);
        }

        LogFileManager.getInstance().logDebugEvent(url, requestBody, json);
        return e;
    }

    protected void handleResponse(JSONObject json) {
        try {
            LogUtils.print(json.toString());
            // getJSONObject throws when meta is absent, which ends in the ParseError below. optInt
            // yields 0 for a missing key. So with errno 1 and error code 0 the listener gets the
            // body; with errno 1 and code 4 an error is delivered and a toast shown; a missing
            // errno reads 0 and fails.
            JSONObject meta = json.getJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            int errno = meta.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            int errorCode = meta.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (errno == SUCCESS_CODE && errorCode == 0) {
                super.deliverResponse(json);
            } else {
                super.deliverError(parseServerError(url, requestBody, json, meta, errno));
            }

            //Debug check
            if (GlobalFlag.getEnabled()) {
                // Reads status from the top-level object, not from meta, and only logs values
                // above 500.
                int status = json.optInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));

                if (status > 500) {
                    Log.i(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + status + "   " + getUrl());
                }
            }

            // Runs for both success and server-error results, but is skipped when a JSONException
            // occurs.
            LogFileManager.getInstance().logEvent(url, requestBody, json);
        } catch (JSONException e) {
            e.printStackTrace();
            // Calls the superclass directly, so this class's deliverError override and its
            // reporting are bypassed here.
            super.deliverError(new ParseError(e));
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        // Reached for errors Volley delivers itself, such as timeouts or a ParseError from
        // parseNetworkResponse. The listener is told first, and reporting follows only when
        // GlobalFlag is enabled.
        super.deliverError(error);
        if (GlobalFlag.getEnabled()) {
            String pushInfo = String.format(ByteDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            ErrorReporter.log((Object) pushInfo);
            LogFileManager.getInstance().logWarning(url, pushInfo);
        }
    }
}
