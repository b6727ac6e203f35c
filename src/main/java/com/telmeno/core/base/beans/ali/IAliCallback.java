/*
 * Success delivers an AliLoginResult; failure delivers only an error message string.
 */
package com.telmeno.core.base.beans.ali;

/**
 * 支付宝授权登录 (绑定支付宝) 的回调
 */
public interface IAliCallback {

    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String errMsg);
}
