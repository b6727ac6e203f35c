/*
 * Account login form. onBind wires the submit button to pass the entered fields to the callback,
 * and the other three buttons close this dialog before handing off. The callback reports back
 * through the LoginView methods: errors appear in the login_error row, and success closes the
 * dialog.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmeno.core.R;

/**
 * 账号密码登录框: 账号, 密码, 用户协议; 去注册 (实名), 提示, 游客进入
 */
public class LoginDialog extends BaseAntiDialog implements LoginView {

    public interface Callback {

        void onDialogResult(LoginView dialog, String account, String password, boolean agreed);

        /** 去实名注册 */
        void showPrimaryDialog();

        /** 登录提示 */
        void showTertiaryDialog();

        /** 游客进入 */
        void onLogout();
    }

    private final Callback callback;

    private LoginDialog(Callback callback) {
        this.callback = callback;
    }

    public static LoginDialog create(Callback callback) {
        return new LoginDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_login;
    }

    @Override
    protected void onBind(View root) {
        EditText account = root.findViewById(R.id.login_account);
        EditText password = root.findViewById(R.id.login_password);
        CheckBox agreement = root.findViewById(R.id.login_agreement);
        // Submit does not close the dialog; it stays open until the callback reports through
        // onLoginSuccess or an error method. Only the account is trimmed; the password is passed
        // exactly as typed.
        root.findViewById(R.id.login_submit).setOnClickListener(v -> callback.onDialogResult(this,
                account.getText().toString().trim(), password.getText().toString(), agreement.isChecked()));
        // Dismissing first leaves only the next dialog on screen.
        root.findViewById(R.id.login_register).setOnClickListener(v -> {
            dismiss();
            callback.showPrimaryDialog();
        });
        root.findViewById(R.id.login_reminder).setOnClickListener(v -> {
            dismiss();
            callback.showTertiaryDialog();
        });
        root.findViewById(R.id.login_guest).setOnClickListener(v -> {
            dismiss();
            callback.onLogout();
        });
    }

    @Override
    public void onEmptyInput() {
        // Both input problems share the login_error row with server messages, so each message
        // replaces the one before it.
        showMessage(R.id.login_error, R.string.login_empty_input);
    }

    @Override
    public void onAgreementNotAccepted() {
        showMessage(R.id.login_error, R.string.login_agreement_required);
    }

    @Override
    public void onLoginSuccess() {
        dismiss();
    }

    @Override
    public void onLoginError(String message) {
        showMessage(R.id.login_error, message);
    }
}
