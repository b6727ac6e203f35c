/*
 * Declares the account operations other modules reach through an ARouter provider: login and
 * authorization with a status listener or an Alipay callback, user info lookup, and several
 * identifier and token getters. The two authorize overloads both take a Context first, so only the
 * callback type decides which one is called.
 */
package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.UserInfo;
import unnamed.UserInfoCallback;
import unnamed.StatusListener;

public interface IAccountService extends IProvider {

    void login(Context context, StatusListener listener);

    /**
     * 微信授权
     */
    void authorize(Context context, StatusListener listener);

    /**
     * 请求用户信息
     */
    void fetchUserInfo(UserInfoCallback callback);

    UserInfo getUserInfo();

    UserInfo getCurrentUser();

    String getUserId();

    String getAccountId();

    String getAid();

    String getId();

    String getAccessToken();

    /**
     * 设备激活返回的渠道
     */
    void setActivityChannel(String channel);

    String getChannel();

    void authorize(Context activity, AlipayAuthCallback callback);

    void alipayLogin(Context context, AlipayAuthCallback callback);
}
