/*
 * Host login listener: it receives the server login response or an error message, plus signals for
 * registration, guest entry and the final login success or failure.
 */
package com.telmeno.core.support.api;

import com.telmeno.core.support.net.decode.GameAccountLoginResponse;

/**
 * 宿主的登录回调 (LoginFlowController 里的 LoginListener 是同一个接口)
 */
public interface LoginCallback {

    void onLogin(GameAccountLoginResponse response);

    void onLoginError(String message);

    void onRegistered();

    /**
     * 以游客身份进入
     */
    void onLogout();

    void onLoginSucceeded();

    void onLoginFailed();
}
