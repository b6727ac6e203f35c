package com.telmeno.core.support.functions.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alipay.sdk.app.AuthTask;
import com.android.volley.Request;
import com.android.volley.Response;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.net.BaseNetController;
import com.telmeno.core.base.services.IUserService;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceIdManager;
import unnamed.HandlerUtils;

/**
 * SDK 的用户模块: 以设备参数 (请求头) 登录, 授权后绑定微信与支付宝 (金币与提现的前提)
 */
public class UserService extends BaseNetController implements IUserService {

    /** 微信授权结果码: 成功 / 失败 / 取消 */
    private static final int WX_OK = 0;
    /**
     * These codes go to IWxCallback.onWxLoginAuthorizeResult. Success is reported only after
     * wx/bind succeeds; failure covers both SDK errors and server errors.
     */
    private static final int WX_FAILED = -1;
    private static final int WX_CANCELLED = -2;
    /** 支付宝授权成功的状态与业务结果码 */
    private static final String ALI_STATUS_OK = "9000";
    /**
     * ali/bind is sent only when resultStatus equals ALI_STATUS_OK, result_code equals this value
     * and a user id is present.
     */
    private static final String ALI_RESULT_OK = "200";

    /**
     * Null until the first successful post.
     */
    private volatile WxUserLoginResult userInfo;
    private volatile boolean wxBound;
    private volatile boolean aliBound;
    /** 用户的归因时间: 登录后为服务器给出的时间, 之前按本次启动算 */
    private volatile long attributionTime = System.currentTimeMillis();

    public UserService(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "user";
    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        return userInfo;
    }

    @Override
    public boolean hasBindWxInfo() {
        return wxBound;
    }

    @Override
    public boolean hasBindAliInfo() {
        return aliBound;
    }

    @Override
    public long getUserAttributionTime() {
        return attributionTime;
    }

    /** 以设备参数登录, 服务器按设备给出用户 */
    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        post("login", new JSONObject(), listener, errorListener);
    }

    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            // Uses request rather than post, so the cached user and flags stay unchanged.
            request("cdid", new JSONObject().put("cdid", cdid), listener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 微信授权, 再把授权结果绑定到当前用户 */
    public void bindWx(Context context, IWxCallback callback) {
        // Authorization starts from the top activity; on completion the platform data map is sent
        // as the "wx" object.
        UMShareAPI.get(context).getPlatformInfo(ActivityUtils.getTopActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                try {
                    // The authorization result is reported first, then loginCallback receives the
                    // already updated user.
                    post("wx/bind", new JSONObject().put("wx", new JSONObject(data)), result -> {
                        callback.onWxLoginAuthorizeResult(new WxLoginResult(WX_OK));
                        callback.loginCallback(result);
                    }, error -> callback.onWxLoginAuthorizeResult(new WxLoginResult(WX_FAILED)));
                } catch (JSONException e) {
                    callback.onWxLoginAuthorizeResult(new WxLoginResult(WX_FAILED));
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                callback.onWxLoginAuthorizeResult(new WxLoginResult(WX_FAILED));
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                callback.onWxLoginAuthorizeResult(new WxLoginResult(WX_CANCELLED));
            }
        });
    }

    /** 支付宝授权 (服务器给出授权信息, 在子线程中授权), 再把支付宝用户绑定到当前用户 */
    public void bindAli(Activity activity, IAliCallback callback) {
        // Two steps: ali/authInfo returns the authInfo string, then a new thread runs
        // AuthTask.authV2 with it and parses the result with quote removal.
        request("ali/authInfo", new JSONObject(), data -> new Thread(() -> {
            com.telmeno.core.support.commonsdk.aliapi.AlipayAuthResult auth = new com.telmeno.core.support.commonsdk.aliapi.AlipayAuthResult(
                    new AuthTask(activity).authV2(data.optString("authInfo"), true), true);
            // Example: status 9000, result_code 200 and a non-empty user id go on to bind; any
            // other status fails, and that status string is passed as the message.
            if (!ALI_STATUS_OK.equals(auth.getResultStatus()) || !ALI_RESULT_OK.equals(auth.getResultCode()) || TextUtils.isEmpty(auth.getUserId())) {
                // This code runs on the new thread, so the failure callback is moved to the main
                // thread.
                HandlerUtils.runOnMainThreadIfNeeded(() -> callback.onLoginFailure(auth.getResultStatus()));
                return;
            }
            try {
                // Goes through post, so success also refreshes the cached user and aliBound; the
                // callback gets an empty AliLoginResult.
                post("ali/bind", new JSONObject().put("aliUserId", auth.getUserId()).put("authCode", auth.getAuthCode()),
                        result -> callback.onLoginSuccessful(new com.telmeno.core.base.beans.ali.AliLoginResult()),
                        error -> callback.onLoginFailure(error.getMessage()));
            } catch (JSONException e) {
                HandlerUtils.runOnMainThreadIfNeeded(() -> callback.onLoginFailure(e.getMessage()));
            }
        }).start(), error -> callback.onLoginFailure(error.getMessage()));
    }

    /** 登录与绑定的应答: 当前用户及其绑定 */
    private void post(String path, JSONObject body, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        request(path, body, data -> {
            WxUserLoginResult result = JSON.parseObject(data.toString(), WxUserLoginResult.class, Feature.SupportNonPublicField);
            // All cached state is written before listener.onResponse, so the listener already sees
            // the new values through the getters.
            userInfo = result;
            wxBound = data.optBoolean("wxBound");
            aliBound = data.optBoolean("aliBound");
            // A reply without attributionTime keeps the previous value rather than resetting it.
            attributionTime = data.optLong("attributionTime", attributionTime);
            // The user id reaches AdConfigManager before the pending cdid is flushed.
            AdConfigManager.getUserInfo().setUserId(result.getUserId());
            // 登录前取得的设备号, 有了用户后上报
            DeviceIdManager.getInstance().flushPendingCdid();
            listener.onResponse(result);
        }, errorListener);
    }

    private void request(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        newRequestBuilder().url(getUrl(path)).method(Request.Method.POST).json(body).success(listener)
                .fail(errorListener).build().request();
    }
}
