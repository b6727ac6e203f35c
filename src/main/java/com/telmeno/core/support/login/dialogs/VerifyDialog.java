/*
 * Gathers the registration fields and passes them to a Callback without checking them, together
 * with the dialog itself as a RegisterView. The callback's validation and network code can then
 * report each outcome back into this dialog. Every outcome message, success included, goes to the
 * same verify_error view through BaseAntiDialog.showMessage, so a new message replaces the one
 * before it. The dialog never closes itself after a submit; only close() or the back button
 * dismisses it.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.telmeno.core.R;

/**
 * 实名注册框: 真实姓名, 身份证号, 账号, 密码与确认密码, 用户协议; 返回登录
 */
public class VerifyDialog extends BaseAntiDialog implements RegisterView {

    /**
     * Supplied by the creator and held for the dialog's lifetime; both methods are called from
     * click listeners, so they run on the UI thread.
     */
    public interface Callback {

        /**
         * The first argument is this dialog, so the implementation can answer through
         * RegisterView. Name, ID number and account arrive trimmed; both passwords arrive exactly
         * as typed.
         */
        void submitRegistration(RegisterView dialog, String realName, String idNumber, String account,
                                String password, String confirmPassword, boolean agreed);

        /**
         * Called only after this dialog has been dismissed.
         */
        void showLoginDialogAgain();
    }

    private final Callback callback;

    /**
     * Private, so instances come only from create(); the callback is assumed non-null because the
     * listeners call it without a check.
     */
    private VerifyDialog(Callback callback) {
        this.callback = callback;
    }

    public static VerifyDialog create(Callback callback) {
        return new VerifyDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_verify;
    }

    @Override
    protected void onBind(View root) {
        EditText realName = root.findViewById(R.id.verify_real_name);
        EditText idNumber = root.findViewById(R.id.verify_id_number);
        EditText account = root.findViewById(R.id.verify_account);
        EditText password = root.findViewById(R.id.verify_password);
        EditText confirm = root.findViewById(R.id.verify_confirm);
        CheckBox agreement = root.findViewById(R.id.verify_agreement);
        // The fields are read when the button is clicked, not when the views are bound, so edits
        // made after the dialog opens are included. The passwords are not trimmed, so leading or
        // trailing spaces stay part of them and part of the match with the confirmation.
        root.findViewById(R.id.verify_submit).setOnClickListener(v -> callback.submitRegistration(this,
                realName.getText().toString().trim(), idNumber.getText().toString().trim(),
                account.getText().toString().trim(), password.getText().toString(), confirm.getText().toString(),
                agreement.isChecked()));
        root.findViewById(R.id.verify_back).setOnClickListener(v -> {
            // Dismissing before the callback runs means the login dialog it reopens does not open
            // on top of this one.
            dismiss();
            callback.showLoginDialogAgain();
        });
    }

    @Override
    public void onInvalidInput() {
        showMessage(R.id.verify_error, R.string.login_invalid_input);
    }

    @Override
    public void onValidationError(String message) {
        showMessage(R.id.verify_error, message);
    }

    @Override
    public void onAgreementNotAccepted() {
        showMessage(R.id.verify_error, R.string.login_agreement_required);
    }

    @Override
    public void onRegisterSuccess() {
        // Success only shows a message; the dialog stays open until the caller calls close().
        showMessage(R.id.verify_error, R.string.login_register_success);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onRegisterError(String message) {
        showMessage(R.id.verify_error, message);
    }
}
