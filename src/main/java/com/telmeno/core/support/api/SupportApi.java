/*
 * Declares the host-facing operations of the login SDK. These cover init and foreground state, the
 * login entry with its state and account getters, registration of the error callback and the
 * tourist-timeout listener, and flags for auto prompt, activity, logged-in and tracking.
 */
package com.telmeno.core.support.api;

import android.app.Activity;
import android.app.Application;

/**
 * 防沉迷登录 SDK 的对外接口 (实现: {@link SupportManager})
 */
public interface SupportApi {

    Activity getCurrentActivity();

    void setForeground(boolean ifForeground);

    void init(Application app);

    /**
     * @return true: 已保存账号, 不需要登录; false: 登录流程已打开 (或正在进行), 结果经 callback 回调
     */
    boolean handleLogin(LoginCallback callback);

    /**
     * @return 2 已登录 (保存了账号), 1 游客, 0 未登录
     */
    int getLoginState();

    void registerCallback(SupportCallback cb);

    void setListener(SupportListener listener);

    void setAutoPrompt(boolean autoPrompt);

    /**
     * 设备号模式 (以设备号作账号的实名登记)
     */
    boolean isLoggedIn();

    void setLoggedIn(boolean loggedIn);

    void setActive(boolean active);

    boolean isAutoPrompt();

    boolean isActive();

    SupportListener getListener();

    String getUid();

    String getToken();

    String getNickname();

    void setTracking(boolean enabled);
}
