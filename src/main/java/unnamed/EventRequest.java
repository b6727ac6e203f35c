/*
 * Sends a small JSON action record as a POST through the BaseNetController request builder and
 * Volley callbacks. postEvent packs the action type, event, partner, scene name and scene type
 * into a JSONObject. postJson then builds the URL with getUrl, which uses getServiceName, and
 * hands the caller's success and error listeners to the request. The constructor is protected, so
 * instances come from this package, as AdEventReporter does.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRequest extends BaseNetController {

    private final String endpoint = ByteDecoder.decode(new byte[]{}, new byte[]{});

    protected EventRequest(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        // Overrides the base controller's service-name hook, which getUrl uses to build the
        // request address.
        long currentTimeMillis = System.currentTimeMillis();
        String name = ByteDecoder.decode(new byte[]{}, new byte[]{});
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return name;
    }

    protected void postJson(JSONObject json, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = getUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // The caller's listeners are passed straight to the request, so results and failures reach
        // them without any handling here.
        requestBuilder().url(url)
                .json(json)
                .success(listener).fail(errorListener)
                .method(Request.Method.POST)
                .build()
                .request();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void postEvent(int actionType, String event, String partnerName, String sceneName, String sceneType,
                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put drops a key whose value is null, so a null event, partner or scene
            // field is left out of the body.
            json.put("actionType", actionType).put("event", event).put("partnerName", partnerName)
                    .put("sceneName", sceneName).put("sceneType", sceneType);
        } catch (JSONException e) {
            // A failure leaves the fields put so far, and the partial body is still posted.
            e.printStackTrace();
        }
        postJson(json, listener, errorListener);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1689144462446L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
