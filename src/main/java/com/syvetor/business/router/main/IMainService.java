/*
 * Lists the main-module services offered as an ARouter provider: debug entry views, config
 * loading, activity stack checks, profile and Alipay binding requests, version checks and stage
 * reports. The network methods deliver results to Volley listeners as a JSONObject. They also
 * declare throws Exception, so callers must handle that as well as the error listener.
 */
package com.syvetor.business.router.main;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;

import org.json.JSONObject;

import unnamed.ConfigCallback;
import unnamed.RefreshListener;
import unnamed.UserProfileBean;

public interface IMainService extends IProvider {

    View createDebugItem(Context context);

    void showDebugEntrance(Activity activity);

    void loadConfig();

    boolean isMainActivityInStack();

    boolean isMainActivityOnTop();

    void reportUserProfile(UserProfileBean bean);

    void requestAccountData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void updateUserProfile(UserProfileBean bean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void bindAlipay(AlipayAuthBean authBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void showNoNetworkDialog(Context context, RefreshListener listener);

    void checkVersion(String oldVersion, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void reportStage(int stage);

    /**
     * An overload of loadConfig that reports back through a callback. The no-argument form gives
     * the caller no completion signal.
     */
    void loadConfig(ConfigCallback callback);

    void updateSceneAdSwitch();
}
