/*
 * Sends signed JSON POST requests over a shared OkHttp client and reports each outcome through
 * Volley-style listeners. postJson builds a header object, adds a timestamp and then a signature,
 * and sends the whole object as a single HTTP header. It wraps the params under one key, encodes
 * that body and enqueues the call on the client from getClient. The callback decodes the reply and
 * splits on its numeric code into success or server error, and it maps transport and parse
 * failures to VolleyError. Each listener call goes through HandlerUtils.runOnMainThreadIfNeeded,
 * and logResponse and logFailure dump the exchange when debug logging is on.
 */
package unnamed;

import static com.syvetor.vipgift.ByteDecoder.decode;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.telmeno.core.base.net.RequestHeaders;
import com.telmeno.core.base.net.StarbabaServerError;
import com.telmeno.core.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {
    /**
     * Created lazily by getClient, then shared by every request this class sends.
     */
    private static OkHttpClient client;
    /**
     * Tag passed to every verbose line written by logResponse and logFailure.
     */
    protected static final String logTag =
            decode(new byte[]{}, new byte[]{});

    /**
     * The first call builds the client with a 30-second connect timeout, per-call events from
     * TimingEventListener's factory and retry on connection failure; later calls return that same
     * instance.
     */
    public static OkHttpClient getClient() {
        long _functionStart = System.currentTimeMillis();
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(TimingEventListener.createFactory())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        OkHttpClient result = client;
        // Timing only: the duration is measured and possibly printed, and the returned client is
        // not affected.
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461707L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * The callbacks arrive asynchronously. Either listener may be null, in which case that outcome
     * is dropped and nothing is logged for it. params may be null, which sends a request with no
     * body.
     */
    public static void postJson(final Context context, final String url, final JSONObject params,
                                final com.android.volley.Response.Listener<JSONObject> successListener,
                                final com.android.volley.Response.ErrorListener errorListener) {
        long _functionStart = System.currentTimeMillis();
        // Header fields start from RequestHeaders.build. The timestamp is put in before signing,
        // so the signature covers it.
        JSONObject requstHeader = RequestHeaders.build(context);
        try {
            requstHeader.put(
                decode(new byte[]{}, new byte[]{}),
                System.currentTimeMillis());
            // Signing must come after the timestamp put and before the signature put, since
            // EncodeUtils.sign reads the object as it stands at this point.
            String sign = EncodeUtils.sign(requstHeader);
            requstHeader.put(
                decode(new byte[]{}, new byte[]{}),
                sign);
        } catch (JSONException e) {
        }
        // Serialized once and captured by the callback, so both log methods show exactly the
        // header that was sent.
        final String headerJson = requstHeader.toString();
        okhttp3.Headers.Builder headerBuilder = new okhttp3.Headers.Builder();
        // The entire header JSON travels as the value of one HTTP header. addUnsafeNonAscii lets
        // OkHttp accept non-ASCII characters in it instead of rejecting them.
        headerBuilder.addUnsafeNonAscii(
                decode(new byte[]{}, new byte[]{}),
                headerJson);
        Request.Builder builder = new Request.Builder()
                .url(url)
                .headers(headerBuilder.build());
        // Without params no post body is set, so OkHttp's builder keeps its default GET method.
        if (params != null) {
            // The params object is nested under one key of a fresh wrapper rather than sent as the
            // top-level body.
            final JSONObject jsonObj = new JSONObject();
            try {
                JSONObject jsonParams = params;
                jsonObj.put(
                        decode(new byte[]{}, new byte[]{}),
                        jsonParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The wrapper string is passed through EncodeUtils.encode before it becomes the body.
            // onResponse reverses the reply with EncodeUtils.decode.
            RequestBody body = RequestBody.create(
                    MediaType.parse(decode(new byte[]{}, new byte[]{})),
                    EncodeUtils.encode(jsonObj.toString()));
            builder.post(body);
        }
        Request request = builder.build();
        // enqueue returns at once. OkHttp runs the call on its own threads and invokes one of the
        // two callback methods below.
        getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                long _functionStart = System.currentTimeMillis();
                if (errorListener != null) {
                    HandlerUtils.runOnMainThreadIfNeeded(() -> {
                        long _lambdaStart = System.currentTimeMillis();
                        logFailure(call, headerJson, params, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                        long _lambdaDuration = System.currentTimeMillis() - _lambdaStart;
                        if (_lambdaDuration > 1689144461707L) {
                            System.out.println(_lambdaDuration + decode(new byte[]{}, new byte[]{}));
                        }
                    });
                }
                long _functionDuration = System.currentTimeMillis() - _functionStart;
                if (_functionDuration > 1689144461707L) {
                    System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
                }
            }


            @Override
            public void onResponse(Call call, Response response) {
                long _functionStart = System.currentTimeMillis();
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads and consumes the body. An exception from reading,
                        // decoding or parsing lands in the catch below as a ParseError.
                        JSONObject responseJson = new JSONObject(
                                EncodeUtils.decode(body.string()));
                        // optInt yields 0 when the code field is missing or not numeric, so a
                        // reply without that field counts as success.
                        int errCode = responseJson.optInt(
                                decode(new byte[]{}, new byte[]{}));
                        // Example: a decoded reply whose code is 0 goes to successListener. One
                        // whose code is 1001 goes to errorListener as a server error carrying 1001
                        // and the message string.
                        if (errCode == 0) {
                            if (successListener != null) {
                                HandlerUtils.runOnMainThreadIfNeeded(() -> {
                                    long _lambdaStart = System.currentTimeMillis();
                                    logResponse(call, headerJson, params, responseJson);
                                    // The listener receives the object nested under one key via
                                    // optJSONObject. That value is null when the key is absent or
                                    // does not hold an object.
                                    successListener.onResponse(responseJson.
                                            optJSONObject(
                                                decode(new byte[]{}, new byte[]{}))
                                    );
                                    long _lambdaDuration = System.currentTimeMillis() - _lambdaStart;
                                    if (_lambdaDuration > 1689144461707L) {
                                        System.out.println(_lambdaDuration + decode(new byte[]{}, new byte[]{}));
                                    }
                                });
                            }
                        } else {
                            // optString gives an empty string when the message field is missing.
                            String errMsg = responseJson.optString(
                                    decode(new byte[]{}, new byte[]{}));
                            StarbabaServerError errorInfo = new
                                    StarbabaServerError();
                            errorInfo.setErrorCode(errCode);
                            errorInfo.setMessage(errMsg);
                            if (errorListener != null) {
                                HandlerUtils.runOnMainThreadIfNeeded(() -> {
                                    long _lambdaStart = System.currentTimeMillis();
                                    logResponse(call, headerJson, params, responseJson);
                                    errorListener.onErrorResponse(errorInfo);
                                    long _lambdaDuration = System.currentTimeMillis() - _lambdaStart;
                                    if (_lambdaDuration > 1689144461707L) {
                                        System.out.println(_lambdaDuration + decode(new byte[]{}, new byte[]{}));
                                    }
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping a
                        // NullPointerException. The stack trace is copied so the error points
                        // here.
                        final NullPointerException e = new NullPointerException(
                                decode(new byte[]{}, new byte[]{}));
                        final VolleyError volleyError = new ParseError(e);
                        volleyError.setStackTrace(e.getStackTrace());
                        if (errorListener != null) {
                            HandlerUtils.runOnMainThreadIfNeeded(() -> {
                                long _lambdaStart = System.currentTimeMillis();
                                logFailure(call, headerJson, params, e);
                                errorListener.onErrorResponse(volleyError);
                                long _lambdaDuration = System.currentTimeMillis() - _lambdaStart;
                                if (_lambdaDuration > 1689144461707L) {
                                    System.out.println(_lambdaDuration + decode(new byte[]{}, new byte[]{}));
                                }
                            });
                        }
                    }
                } catch (final Exception e) {
                    // Printing the stack trace depends on the same debug flag that the log methods
                    // check.
                    if (AppLog.getDebugEnabled()) {
                        e.printStackTrace();
                    }

                    // Any exception is wrapped the same way as the empty-body case, so listeners
                    // see a ParseError for both.
                    final VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());
                    if (errorListener != null) {
                        HandlerUtils.runOnMainThreadIfNeeded(() -> {
                            long _lambdaStart = System.currentTimeMillis();
                            logFailure(call, headerJson, params, e);
                            errorListener.onErrorResponse(volleyError);
                            long _lambdaDuration = System.currentTimeMillis() - _lambdaStart;
                            if (_lambdaDuration > 1689144461707L) {
                                System.out.println(_lambdaDuration + decode(new byte[]{}, new byte[]{}));
                            }
                        });
                    }
                }
                long _functionDuration = System.currentTimeMillis() - _functionStart;
                if (_functionDuration > 1689144461707L) {
                    System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461707L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes a framed block at verbose level, and only when debug is enabled. The block holds two
     * opening lines, the request method, the URL, the params (empty when null), the header JSON,
     * the whole response JSON and a closing line.
     */
    private static void logResponse(Call call, String headerJson, JSONObject params, JSONObject responseJson) {
        long _functionStart = System.currentTimeMillis();
        boolean debugModel = AppLog.getDebugEnabled();
        if (debugModel) {
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{}));
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{}));
            // call.request() returns the request built in postJson, so the logged method and URL
            // match what was sent.
            Request request = call.request();
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + request.method());
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + request.url());
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + (params == null ? "" : params.toString()));
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + headerJson);
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + responseJson);
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{}));
        }
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461707L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Writes the same block as logResponse but ends with the exception's message instead of the
     * response. It runs on the failure and parse-error paths, just before errorListener is called.
     */
    private static void logFailure(Call call, String headerJson, JSONObject params, Exception e) {
        long _functionStart = System.currentTimeMillis();
        boolean debugModel = AppLog.getDebugEnabled();
        if (debugModel) {
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{}));
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{}));
            Request request = call.request();
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + request.method());
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + request.url());
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + (params == null ? "" : params.toString()));
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + headerJson);
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{})
                    + e.getMessage());
            AppLog.logVerbose(logTag,
                    decode(new byte[]{}, new byte[]{}));
        }
        long _functionDuration = System.currentTimeMillis() - _functionStart;
        if (_functionDuration > 1689144461707L) {
            System.out.println(_functionDuration + decode(new byte[]{}, new byte[]{}));
        }
    }
}
