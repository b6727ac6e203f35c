/*
 * Outcomes of a real-name registration form, from input errors through success, error text and
 * closing.
 */
package com.telmeno.core.support.login.dialogs;

/**
 * 实名注册表单的结果显示 (VerifyDialog, TouristLoginDialog)
 */
public interface RegisterView {

    void onInvalidInput();

    void onValidationError(String message);

    void onAgreementNotAccepted();

    void onRegisterSuccess();

    void close();

    void onRegisterError(String message);
}
