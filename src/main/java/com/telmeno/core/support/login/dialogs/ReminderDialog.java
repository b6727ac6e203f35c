/*
 * Two-button reminder. The login button calls onLoginRequired and the back button calls
 * showLoginDialogOnRetry, each after closing this dialog. Like every BaseAntiDialog it cannot be
 * cancelled, so pressing a button is the only way out.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;

import com.telmeno.core.R;

/**
 * 登录提示: 需要登录后才能继续; 去登录, 返回
 */
public class ReminderDialog extends BaseAntiDialog {

    public interface Callback {

        void onLoginRequired();

        void showLoginDialogOnRetry();
    }

    private final Callback callback;

    private ReminderDialog(Callback callback) {
        this.callback = callback;
    }

    public static ReminderDialog create(Callback callback) {
        return new ReminderDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_reminder;
    }

    @Override
    protected void onBind(View root) {
        root.findViewById(R.id.reminder_login).setOnClickListener(v -> {
            dismiss();
            callback.onLoginRequired();
        });
        root.findViewById(R.id.reminder_back).setOnClickListener(v -> {
            dismiss();
            callback.showLoginDialogOnRetry();
        });
    }
}
