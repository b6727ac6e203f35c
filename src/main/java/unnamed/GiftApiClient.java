/*
 * Posts small JSON requests to a remote service through the request builder inherited from
 * BaseNetController. getBaseUrl supplies the base address the parent class works with. Each send
 * method resolves an endpoint with the inherited getUrl, fills a JSONObject, and hands it with the
 * caller's Volley listeners to newRequestBuilder as a POST. Errors while building a request are
 * logged under logTag instead of being thrown, so in that case the caller gets nothing back.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONObject;

public class GiftApiClient extends BaseNetController {
    /**
     * Tag passed to AppLog.logException in the catch blocks of both send methods.
     */
    private static final String logTag = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Endpoint path kept as a constant; only sendWithIds uses it, while sendWithParam decodes its
     * own path on each call.
     */
    private static final String basePath = ByteDecoder.decode(new byte[]{}, new byte[]{});
    @Override
    protected String getBaseUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        String baseUrl = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return baseUrl;
    }

    protected GiftApiClient(Context context) {
        super(context);
    }

    /**
     * Posts one field holding value; the listeners are handed to the builder, and the method
     * returns without waiting for a response.
     */
    void sendWithParam(String value, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            JSONObject body = new JSONObject();
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
            newRequestBuilder().url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            AppLog.logException(logTag, e);
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Posts type, id and index as three fields of one JSON object; the order of the put calls has
     * no effect on the keys sent.
     */
    void sendWithIds(long id, int type, int index, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(basePath);
        try {
            JSONObject body = new JSONObject();
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), type);
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), id);
            body.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), index);
            newRequestBuilder().url(url).json(body).success(listener).fail(errorListener).method(Request.Method.POST).build().request();
        } catch (Exception e) {
            // A JSONException from put or an error from the builder ends up here, and then the
            // request is not sent; unlike sendWithParam, the stack trace is also printed.
            AppLog.logException(logTag, e);
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462207L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
