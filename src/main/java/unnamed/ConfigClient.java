/*
 * Singleton network client on the config host that fetches ad configuration and posts event
 * reports. requestConfig builds a query from the product id, the channel and an optional strategy
 * id, and passes it through buildUrl, which joins the config host, getRequestPath() and that
 * query. It then runs a NetRequest whose success handler pulls one nested JSON object out of the
 * body before handing it to the caller. reportEvent POSTs a JSON body built from its arguments and
 * only logs the result. Both methods, and the constructor, read AdConfigManager, so its context
 * and SDK config must be set before first use.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.UrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigClient extends BaseNetController {

    /**
     * Protected so callers go through getInstance; it reads AdConfigManager.getContext(), which is
     * why the manager must be ready before the first getInstance call.
     */
    protected ConfigClient() {
        super(AdConfigManager.getContext());
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder once, on first access, so the instance is
     * created lazily without explicit locking.
     */
    public static ConfigClient getInstance() {
        long startTime = System.currentTimeMillis();
        ConfigClient instance = ConfigClient.SingletonHolder.INSTANCE;
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462096L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * Each outcome reaches exactly one listener: a response with the expected nested object goes
     * to callback, while a missing object, an unparsable body or a network failure goes to
     * cbError.
     */
    public void requestConfig(String adStrategyId, Response.Listener<JSONObject> callback, Response.ErrorListener cbError) {
        long startTime = System.currentTimeMillis();
        String channelId;

        // A custom channel wins whenever it is non-empty; both null and "" fall back to the
        // default channel.
        if (TextUtils.isEmpty(AdConfigManager.getCustomChannel())) {
            channelId = AdConfigManager.getDefaultChannel();
        } else {
            channelId = AdConfigManager.getCustomChannel();
        }

        // The query is a fixed prefix, then the product id, then a separator, with the chosen
        // channel appended next.
        StringBuilder query = new StringBuilder(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(AdConfigManager.getSdkConfig().getProductId()).append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        query.append(channelId);
        // The strategy segment is added only for a non-empty id, so null and "" produce the same
        // query without it.
        if (!TextUtils.isEmpty(adStrategyId)) {
            query.append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            query.append(adStrategyId);
        }
        // The builder returns a base type, so the cast is needed to reach NetRequest.execute.
        NetRequest request = (NetRequest) NetRequest.builder(AdConfigManager.getContext())
                .url(buildUrl(query.toString()))
                .success((response) -> {
                    long callbackStart = System.currentTimeMillis();
                    try {
                        // optJSONObject returns null both when the key is absent and when its
                        // value is not an object, and the null check below routes both cases to
                        // cbError.
                        JSONObject configJson = new JSONObject(response).optJSONObject(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (configJson != null) {
                            callback.onResponse(configJson);
                        } else {
                            cbError.onErrorResponse(new VolleyError(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON becomes a VolleyError, so the caller never
                        // sees a JSONException.
                        cbError.onErrorResponse(new VolleyError(ByteDecoder.decode(new byte[]{}, new byte[]{})));
                    }
                    long callbackCost = System.currentTimeMillis() - callbackStart;
                    if (callbackCost > 1689144462096L) {
                        System.out.println(callbackCost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).fail((error) -> {
                    long callbackStart = System.currentTimeMillis();
                    cbError.onErrorResponse(error);
                    long callbackCost = System.currentTimeMillis() - callbackStart;
                    if (callbackCost > 1689144462096L) {
                        System.out.println(callbackCost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                }).build();
        request.execute();
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462096L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Fire-and-forget report: the caller gets no callback, and success or failure is only written
     * to the debug log.
     */
    public void reportEvent(String eventType, String eventValue, String eventInfo) {
        long startTime = System.currentTimeMillis();
        String path = this.buildUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        try {
            JSONObject jsonObject = new JSONObject();
            // With org.json, put with a null value removes the key, so a null eventType or
            // eventInfo leaves that field out of the body rather than sending JSON null.
            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            // eventValue is sent only when non-empty, so null and "" both omit the field.
            if (!TextUtils.isEmpty(eventValue)) {
                jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), eventValue);
            }

            jsonObject.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), eventInfo);
            // Uses the base class's newRequestBuilder with a JSON body and POST, unlike
            // requestConfig, which builds a NetRequest directly.
            this.newRequestBuilder().url(path).jsonBody(jsonObject)
                    .success((response) -> {
                        long callbackStart = System.currentTimeMillis();
                        AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        long callbackCost = System.currentTimeMillis() - callbackStart;
                        if (callbackCost > 1689144462096L) {
                            System.out.println(callbackCost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    })
                    .fail((error) -> {
                        long callbackStart = System.currentTimeMillis();
                        AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                        long callbackCost = System.currentTimeMillis() - callbackStart;
                        if (callbackCost > 1689144462096L) {
                            System.out.println(callbackCost + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    })
                    .method(Request.Method.POST).build().request();
        } catch (Exception e) {
            // Failures while building or sending the request are printed and swallowed; the caller
            // cannot tell that nothing was sent.
            e.printStackTrace();
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462096L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Constant path segment that buildUrl places between the config host and each call's own path.
     */
    @Override
    protected String getRequestPath() {
        long startTime = System.currentTimeMillis();
        String requestPath = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462096L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return requestPath;
    }

    /**
     * Both requestConfig and reportEvent go through this override, so changing it moves every
     * request this client makes.
     */
    @Override
    protected String buildUrl(String requestPath) {
        long startTime = System.currentTimeMillis();
        String url = UrlHelper.joinUrl(UrlHelper.getConfigHost(), this.getRequestPath(), requestPath);
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144462096L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return url;
    }

    private static class SingletonHolder {
        private static final ConfigClient INSTANCE = new ConfigClient();

        private SingletonHolder() {
        }
    }
}
