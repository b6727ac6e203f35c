/*
 * Provides a lazily created singleton bound to the application context. Every public call goes
 * through post(), which starts from the common parameters of buildWrappedParams, copies the call's
 * own fields over them and hands the result to send(). send() signs the URL with FUN_ID and the
 * GlobalFlag state and queues a POST ServerJsonRequest. The listeners are passed straight to
 * Volley, so results arrive asynchronously. A JSONException is thrown synchronously while the body
 * is being built, before anything is queued.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.syvetor.business.net.NetRequestHelper;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.ServerJsonRequest;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.utils.AppHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用服务器的账号与配置接口. 请求体带公共参数 (phead), 地址 = 主机 + 接口路径 + 功能号与时间戳,
 * 应答由 {@link ServerJsonRequest} 按状态分成功与错误.
 */
public class AccountRequestManager extends NetRequestHelper {

    /**
     * The same function number is used to sign every request made by this class.
     */
    private static final int FUN_ID = 1;

    /**
     * Volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile AccountRequestManager instance;

    private AccountRequestManager(Context context) {
        super(context);
    }

    public static AccountRequestManager getInstance() {
        if (instance == null) {
            synchronized (AccountRequestManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (instance == null) {
                    instance = new AccountRequestManager(AppHelper.getApplication());
                }
            }
        }
        return instance;
    }

    @Override
    protected String getBaseUrl() {
        return NetRequestParams.getChannelId(GlobalFlag.getEnabled());
    }

    /**
     * 发出一个请求: POST body 到主机 + path (带功能号与时间戳)
     */
    public void send(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The signed URL is built fresh for each request, so each call gets its own timestamp.
        String url = NetRequestParams.signWithDeviceId(FUN_ID, path, GlobalFlag.getEnabled());
        ServerJsonRequest request = new ServerJsonRequest(Request.Method.POST, url, body, listener, errorListener);
        // Tagging every request with getTag() lets Volley's RequestQueue.cancelAll(tag) drop all
        // of this helper's pending requests together.
        request.setTag(getTag());
        requestQueue.add(request);
    }

    /**
     * 请求体 = 公共参数 + data 的各项
     */
    private void post(String path, JSONObject data, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) throws JSONException {
        // A new common-parameter object is built on every call, so no request shares a body with
        // another.
        JSONObject body = NetRequestParams.buildWrappedParams(context);
        // A null data argument sends the common parameters alone, as registerDevice and the other
        // no-argument calls do.
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // put replaces existing keys, so a field in data that has the same name as a
                // common parameter overrides it in the body.
                body.put(key, data.get(key));
            }
        }
        send(path, body, listener, errorListener);
    }

    public void registerDevice(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        post("/app/device/register/", null, listener, errorListener);
    }

    public void reportUserProfile(UserProfileBean profile, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) throws JSONException {
        // The bean is serialized with fastjson and then reparsed into org.json so that post can
        // iterate its keys; its getters decide which fields are sent.
        post("/app/user/profile/report/", new JSONObject(JSON.toJSONString(profile)), listener, errorListener);
    }

    public void updateUserProfile(UserProfileBean profile, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) throws JSONException {
        post("/app/user/profile/update/", new JSONObject(JSON.toJSONString(profile)), listener, errorListener);
    }

    public void bindAlipay(AlipayAuthBean authBean, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) throws JSONException {
        post("/app/user/alipay/bind/", new JSONObject(JSON.toJSONString(authBean)), listener, errorListener);
    }

    public void requestAccountData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        post("/app/user/account/", null, listener, errorListener);
    }

    public void requestUserConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        post("/app/user/config/", null, listener, errorListener);
    }

    public void requestSceneAdSwitch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        post("/app/scene-ad/switch/", null, listener, errorListener);
    }

    public void checkVersion(String oldVersion, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) throws JSONException {
        // put returns the same JSONObject, so the body is built inline; with org.json, a null
        // oldVersion leaves the key out of the body.
        post("/app/version/check/", new JSONObject().put("oldVersion", oldVersion), listener, errorListener);
    }

    public void reportStage(int stage, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws JSONException {
        post("/app/stage/", new JSONObject().put("stage", stage), listener, errorListener);
    }
}
