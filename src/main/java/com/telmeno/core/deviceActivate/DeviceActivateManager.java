/*
 * Registers this device with the server and turns the reply into a DeviceActivateBean. activate
 * posts the type; on success onActivated parses the attribution fields. If the app configured a
 * PrejudgeCallback, that callback may override the nature flag. finish then keeps the bean in
 * memory, stores the flag in shared preferences and calls the listener. Failures skip all storage
 * and reach the listener through failure. reportEcpm is a separate post with no callback.
 */
package com.telmeno.core.deviceActivate;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.net.NetConfig;
import com.telmeno.core.base.net.NetRequest;
import com.telmeno.core.base.net.UrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MainThreadRunner;
import unnamed.PrejudgeCallback;

/**
 * 设备激活: 向服务器登记本设备并取得归因结果 (是否自然量、投放渠道), 经应用预判后保存并回调
 */
public class DeviceActivateManager {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FAILURE = -1;

    private static final String PREFS_NAME = "device_activate";
    private static final String KEY_NATURE = "is_nature";

    private static final String PATH_ACTIVATE = "api/device/activate";
    private static final String PATH_ECPM = "api/device/ecpm";

    /**
     * Eager singleton, so all callers share activateBean and the same preference file.
     */
    private static final DeviceActivateManager INSTANCE = new DeviceActivateManager();

    /**
     * Last successful bean. volatile lets a read on another thread see the one finish wrote. It is
     * null until the first success, and failures never clear it.
     */
    private volatile DeviceActivateBean activateBean;

    public static DeviceActivateManager getInstance() {
        return INSTANCE;
    }

    public DeviceActivateBean getActivateBean() {
        return activateBean;
    }

    /**
     * 是否自然量: 最近一次激活的结果, 未激活过时按自然量
     */
    public boolean isNature() {
        // Reads the persisted flag rather than activateBean, so the value survives restarts. The
        // default true covers both never activated and only failed attempts, because failures
        // never write the flag.
        return prefs().getBoolean(KEY_NATURE, true);
    }

    /**
     * @param type 1 已有设备权限, 2 没有
     */
    public void activate(int type, DeviceActivateListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("activateType", type);
        } catch (JSONException e) {
            // A put failure is only logged; the request is still sent with whatever the body
            // holds.
            e.printStackTrace();
        }
        NetRequest.requestBuilder(Utils.getApp()).url(UrlHelper.joinUrl(NetConfig.getBaseUrl(), PATH_ACTIVATE))
                .method(Request.Method.POST).json(body)
                .success(data -> onActivated(data, listener))
                .fail(error -> listener.onResult(failure(error)))
                .build().request();
    }

    /**
     * 上报一项归因用的数据 (ecpm、arpu、展示次数; id 见 ReporterIds), 可在任意线程调用
     */
    public void reportEcpm(int id, String value) {
        JSONObject body = new JSONObject();
        try {
            body.put("id", id).put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No success or fail handler is attached, so the result is ignored and nothing is retried.
        NetRequest.requestBuilder(AdConfigManager.getContext()).url(UrlHelper.joinUrl(NetConfig.getBaseUrl(), PATH_ECPM))
                .method(Request.Method.POST).json(body).build().request();
    }

    private void onActivated(JSONObject data, DeviceActivateListener listener) {
        DeviceActivateBean bean = new DeviceActivateBean();
        // A missing isNatureChannel counts as natural. Missing strings become empty and a missing
        // count becomes 0.
        bean.isNatureChannel = data.optBoolean("isNatureChannel", true);
        bean.activityChannel = data.optString("activityChannel");
        bean.attributionCount = data.optInt("attributionCount");
        bean.winningIdea = data.optString("winningIdea");

        // With no config or no callback, the server's verdict is final.
        PrejudgeCallback prejudge = AdConfigManager.getConfig() != null ? AdConfigManager.getConfig().getPrejudgeCallback() : null;
        if (prejudge == null) {
            finish(bean, listener);
            return;
        }
        // 应用的预判可能等待, 不在主线程进行
        MainThreadRunner.postTask(() -> prejudge.requestPrejudge(new PrejudgeNatureBean(bean.isNatureChannel), isNature -> {
            // The callback's answer replaces the server value. finish is then posted through
            // MainThreadRunner.post, whatever thread the callback answered on.
            bean.isNatureChannel = isNature;
            MainThreadRunner.post(() -> finish(bean, listener));
        }));
    }

    private void finish(DeviceActivateBean bean, DeviceActivateListener listener) {
        // code is set only here, so every bean that reaches the listener through finish reports
        // success.
        bean.code = CODE_SUCCESS;
        activateBean = bean;
        // apply writes to disk asynchronously, but SharedPreferences updates its in-memory copy
        // first, so isNature sees the new value immediately in this process.
        prefs().edit().putBoolean(KEY_NATURE, bean.isNatureChannel).apply();
        listener.onResult(bean);
    }

    private static DeviceActivateBean failure(VolleyError error) {
        DeviceActivateBean bean = new DeviceActivateBean();
        // Example: an HTTP 500 reply gives code 500. A timeout or a missing connection has no
        // networkResponse and gives -1.
        bean.code = error.networkResponse != null ? error.networkResponse.statusCode : CODE_FAILURE;
        return bean;
    }

    private SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
