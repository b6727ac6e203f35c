/*
 * Two-button confirmation. Both buttons close it, but only confirm calls the callback, and it does
 * so after the dialog is closed. It cannot be cancelled any other way.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;

import com.telmeno.core.R;

/**
 * 退出登录确认: 确认后回调, 取消则关闭
 */
public class LogoutDialog extends BaseAntiDialog {

    public interface Callback {

        void onConfirm();
    }

    private final Callback callback;

    private LogoutDialog(Callback callback) {
        this.callback = callback;
    }

    public static LogoutDialog create(Callback callback) {
        return new LogoutDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_logout;
    }

    @Override
    protected void onBind(View root) {
        root.findViewById(R.id.logout_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm();
        });
        root.findViewById(R.id.logout_cancel).setOnClickListener(v -> dismiss());
    }
}
