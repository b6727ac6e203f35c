/*
 * Two-button notice. Each button closes the dialog and then calls one callback method: exit maps
 * to onTouristTimeout and login maps to onSessionExpired. BaseAntiDialog makes it non-cancelable,
 * so one of the two must be pressed.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;

import com.telmeno.core.R;

/**
 * 游客体验时间已到: 退出游戏, 或去登录
 */
public class NoticeDialog extends BaseAntiDialog {

    public interface Callback {

        void onTouristTimeout();

        void onSessionExpired();
    }

    private final Callback callback;

    private NoticeDialog(Callback callback) {
        this.callback = callback;
    }

    public static NoticeDialog create(Callback callback) {
        return new NoticeDialog(callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_notice;
    }

    @Override
    protected void onBind(View root) {
        root.findViewById(R.id.notice_exit).setOnClickListener(v -> {
            dismiss();
            callback.onTouristTimeout();
        });
        root.findViewById(R.id.notice_login).setOnClickListener(v -> {
            dismiss();
            callback.onSessionExpired();
        });
    }
}
