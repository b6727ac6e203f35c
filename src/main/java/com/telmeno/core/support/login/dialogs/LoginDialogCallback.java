/*
 * Hooks for the confirmation dialog: shown, dismissed, a text result, cancelled, or an error.
 */
package com.telmeno.core.support.login.dialogs;

/**
 * 设备号模式下登录前的确认框的回调 (AccountSession.showLoginDialog)
 */
public interface LoginDialogCallback {

    void onShow();

    void onDismiss();

    void onResult(String text);

    void onCancel();

    void onError();
}
