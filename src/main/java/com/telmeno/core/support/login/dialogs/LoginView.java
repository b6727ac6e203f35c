/*
 * Outcomes a login form shows to its user: empty input, agreement not accepted, success, or error
 * text.
 */
package com.telmeno.core.support.login.dialogs;

/**
 * 登录表单的结果显示 (LoginDialog, TouristLoginDialog)
 */
public interface LoginView {

    void onEmptyInput();

    void onAgreementNotAccepted();

    void onLoginSuccess();

    void onLoginError(String message);
}
