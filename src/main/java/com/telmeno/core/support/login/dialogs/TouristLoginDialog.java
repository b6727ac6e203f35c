/*
 * Serves as both LoginView and RegisterView, so the callback's validation and server results all
 * land on one form, and every message goes to the single tourist_error row. Submit sends the
 * trimmed name and ID number, with this dialog as the RegisterView to report to.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.EditText;

import com.telmeno.core.R;

/**
 * 设备号模式的实名登记框: 只填真实姓名与身份证号 (账号与密码都是设备号); 去注册, 去账号登录
 */
public class TouristLoginDialog extends BaseAntiDialog implements LoginView, RegisterView {

    public interface Callback {

        /** 去实名注册 */
        void onPrimary();

        void onSubmit(RegisterView dialog, String realName, String idNumber);

        /** 去账号登录 */
        void onRequireLogin();

        void onLoginOk();

        void onLoginError();
    }

    private final Callback callback;

    private TouristLoginDialog(Callback callback) {
        this.callback = callback;
    }

    public static TouristLoginDialog create(Callback callback) {
        return new TouristLoginDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_tourist;
    }

    @Override
    protected void onBind(View root) {
        EditText realName = root.findViewById(R.id.tourist_real_name);
        EditText idNumber = root.findViewById(R.id.tourist_id_number);
        // Submit leaves the dialog open; it closes only through onLoginSuccess or close().
        root.findViewById(R.id.tourist_submit).setOnClickListener(v -> callback.onSubmit(this,
                realName.getText().toString().trim(), idNumber.getText().toString().trim()));
        root.findViewById(R.id.tourist_register).setOnClickListener(v -> {
            dismiss();
            callback.onPrimary();
        });
        // Unlike register, this button does not dismiss; closing is left to the callback.
        root.findViewById(R.id.tourist_login).setOnClickListener(v -> callback.onRequireLogin());
    }

    @Override
    public void onEmptyInput() {
        showMessage(R.id.tourist_error, R.string.login_empty_input);
    }

    @Override
    public void onAgreementNotAccepted() {
        showMessage(R.id.tourist_error, R.string.login_agreement_required);
    }

    @Override
    public void onLoginSuccess() {
        // Closes before telling the callback, so anything the callback opens does not sit
        // underneath this form.
        dismiss();
        callback.onLoginOk();
    }

    @Override
    public void onLoginError(String message) {
        showMessage(R.id.tourist_error, message);
        // The message stays visible and the dialog stays open while the callback is notified.
        callback.onLoginError();
    }

    @Override
    public void onInvalidInput() {
        showMessage(R.id.tourist_error, R.string.login_invalid_input);
    }

    @Override
    public void onValidationError(String message) {
        showMessage(R.id.tourist_error, message);
    }

    @Override
    public void onRegisterSuccess() {
        // Registration success only shows a message; the form closes only when close() is called.
        showMessage(R.id.tourist_error, R.string.login_register_success);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onRegisterError(String message) {
        showMessage(R.id.tourist_error, message);
    }
}
