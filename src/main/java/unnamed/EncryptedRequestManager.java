/*
 * Sends statistics encrypted: postEncrypted starts from the app-wide wrapped request parameters,
 * adds the AES ciphertext of the caller's JSON under the "data" key, and posts the body to the
 * stat upload path. Success and failure go straight to the caller's listeners. The single eagerly
 * created instance holds no state.
 */
package unnamed;

import com.android.volley.Response;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.utils.AppHelper;
import com.telmeno.core.encode.AESUtils;

import org.json.JSONObject;

/**
 * 加密上报: 数据经 {@link AESUtils} 加密后放进请求体, 经 {@link AccountRequestManager} 发往应用服务器
 */
public class EncryptedRequestManager {

    private static final EncryptedRequestManager INSTANCE = new EncryptedRequestManager();

    public static EncryptedRequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Throws before anything is sent if encryption or JSONObject.put fails. data must be non-null
     * because its toString() is what gets encrypted.
     */
    public void postEncrypted(JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        JSONObject body = NetRequestParams.buildWrappedParams(AppHelper.getApplication());
        body.put("data", AESUtils.encrypt(data.toString()));
        AccountRequestManager.getInstance().send("/app/stat/upload/", body, listener, errorListener);
    }
}
