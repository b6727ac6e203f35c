/*
 * Read access to the current user's attribution time, binding states and login result. It also
 * offers calls that log in with device parameters or attach a device id, each answering through
 * Volley listeners.
 */
package com.telmeno.core.base.services;

import com.android.volley.Response;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;

import org.json.JSONObject;

/**
 * 用户模块: 归因时间与绑定状态
 */
public interface IUserService {
    long getUserAttributionTime();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    /** 微信登录的用户信息, 未登录时为 null */
    WxUserLoginResult getWxUserInfo();

    /** 以设备参数登录 */
    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    /** 上报设备号服务给出的设备号 (cdid), 记到当前用户 */
    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);
}
