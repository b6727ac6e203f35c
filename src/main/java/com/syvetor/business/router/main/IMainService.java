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

    View createView(Context context);

    void bindActivity(Activity activity);

    void release();

    boolean isEnabled();

    boolean isReady();

    void updateProfile(UserProfileBean bean);

    void fetchProfile(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void uploadProfile(UserProfileBean bean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void bindAlipay(AlipayAuthBean authBean, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void addRefreshListener(Context context, RefreshListener listener);

    void requestByUrl(String path, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception;

    void setTabIndex(int index);

    void addConfigCallback(ConfigCallback callback);

    void refresh();
}
