/*
 * Shows a fixed layout whose single exit button reuses TimeLimitInfoDialog.exitGame, so it has the
 * same behaviour when no host listener is registered.
 */
package com.telmeno.core.support.verified.dialogs;

import android.view.View;

import com.telmeno.core.R;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * 未成年人不在可玩时段 (宵禁): 只能退出游戏
 */
public class VerifiedInfoDialog extends BaseAntiDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_verified_info;
    }

    @Override
    protected void onBind(View root) {
        root.findViewById(R.id.verified_info_exit).setOnClickListener(v -> TimeLimitInfoDialog.exitGame());
    }
}
