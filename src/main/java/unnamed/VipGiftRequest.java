/*
 * A single shared instance sends requests to one user-info path through AccountRequestManager,
 * using the Volley listeners the caller provides. The three methods differ only in the body they
 * send. One sends the wrapped common parameters, one builds them with the flag false, and one adds
 * a type field to the wrapped parameters.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务器的用户信息接口, 经 {@link AccountRequestManager} 发出
 */
public class VipGiftRequest {

    private static final String USER_INFO_PATH = "/app/user/info/";

    private static final VipGiftRequest INSTANCE = new VipGiftRequest();

    public static VipGiftRequest getInstance() {
        return INSTANCE;
    }

    public void sendRequest(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        AccountRequestManager.getInstance().send(USER_INFO_PATH,
                NetRequestParams.buildWrappedParams(AppHelper.getApplication()), listener, errorListener);
    }

    /**
     * 公共参数里不带设备标识
     */
    public void sendRequestWithoutSession(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        AccountRequestManager.getInstance().send(USER_INFO_PATH,
                NetRequestParams.buildWrappedParamsWithFlag(AppHelper.getApplication(), false), listener, errorListener);
    }

    public void sendRequestWithType(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        JSONObject body = NetRequestParams.buildWrappedParams(AppHelper.getApplication());
        // The type is added beside the wrapped common parameters in the same body.
        body.put("type", type);
        AccountRequestManager.getInstance().send(USER_INFO_PATH, body, listener, errorListener);
    }
}
