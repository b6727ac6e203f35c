package com.syvetor.business.router.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;

import unnamed.UserInfo;
import unnamed.UserInfoCallback;
import unnamed.StatusListener;

public interface IAccountService extends IProvider {

    void saveToken(String token);

    void login(Context context, StatusListener listener);


    /**
     * 请求用户信息
     */
    void requestUserInfo(UserInfoCallback callback);

    UserInfo getUserInfo();

    String getNickname();

    String getUserId();

    void logout();

    void alipayAuth(Context activity, AlipayAuthCallback callback);
}
