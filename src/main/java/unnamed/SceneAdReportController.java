/*
 * Sends POST reports with a JSON body that holds an action value and a sequence id. Both report
 * methods build the URL with buildSignedUrl, which joins getBaseUrl, getPath and a per-call path
 * through NetUrlUtils.buildUrl. getBaseUrl picks one of two hosts from the scene-ad service's net
 * mode. The success and error listeners are empty, so callers learn nothing about the result.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.NetUrlUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneAdReportController  extends BaseNetController {

    /**
     * Protected, so only subclasses or classes in this package create it.
     */
    protected SceneAdReportController(Context context) {
        super(context);
    }
    @Override
    protected String getPath() {
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }


    /**
     * Sends the fixed value 2 with the sequence id. A JSONException is only printed, and the
     * request still goes out with whatever fields were set.
     */
    public void submitReport(String sequence_id){
        JSONObject requestData = new JSONObject();
        try {
            requestData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 2);
            requestData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), sequence_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String signedUrl = buildSignedUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        NetRequest.requestBuilder(context).url(signedUrl).json(requestData).method(Request.Method.POST).success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {

            }
        }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError it) {

            }
        }).build().request();
    }

    /**
     * Same request as submitReport, but the first field holds EventLogger.describeMode(actionType)
     * instead of the fixed 2.
     */
    public void reportSceneAd(String sequence_id,int actionType){

        JSONObject requestData = new JSONObject();
        try {
            requestData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), EventLogger.describeMode(actionType));
            requestData.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), sequence_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String signedUrl = buildSignedUrl(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        NetRequest.requestBuilder(context).url(signedUrl).json(requestData).method(Request.Method.POST).success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject data) {

            }
        }).fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError it) {

            }
        }).build().request();
    }

    @Override
    protected String buildSignedUrl(String requestPath){
        return NetUrlUtils.buildUrl(getBaseUrl(),getPath(),requestPath);
    }
    protected String getBaseUrl(){
        // Net mode 0 selects the first host and any other mode the second.
        if(ServiceLocator.getService(IModuleSceneAdService.class).getNetMode() == 0){
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
        return ByteDecoder.decode(new byte[]{}, new byte[]{});
    }
}
