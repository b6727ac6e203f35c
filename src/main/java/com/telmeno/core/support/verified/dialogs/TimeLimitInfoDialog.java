/*
 * Shows one of three fixed messages chosen by type. Its only action is an exit button that
 * forwards to the host's SupportListener. exitGame is package-visible so that VerifiedInfoDialog
 * can reuse the same exit path.
 */
package com.telmeno.core.support.verified.dialogs;

import android.view.View;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.support.api.SupportListener;
import com.telmeno.core.support.api.SupportManager;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * 未成年人游戏时长已用完: 0 当日时长 (不超过 100 分钟的限额) 已到, 1 当日时长 (超过 100 分钟的限额) 已到,
 * 2 可玩时长已用完. 只能退出游戏 (经宿主的 {@link SupportListener})
 */
public class TimeLimitInfoDialog extends BaseAntiDialog {

    /**
     * Indexed directly by type, so only 0, 1 and 2 are valid; any other type makes onBind throw
     * ArrayIndexOutOfBoundsException when the dialog is shown, not when it is created.
     */
    private static final int[] MESSAGES = {R.string.login_time_limit_short, R.string.login_time_limit_long,
            R.string.login_time_limit_used_up};

    private final int type;

    private TimeLimitInfoDialog(int type) {
        this.type = type;
    }

    public static TimeLimitInfoDialog create(int type) {
        return new TimeLimitInfoDialog(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_dialog_time_limit;
    }

    @Override
    protected void onBind(View root) {
        ((TextView) root.findViewById(R.id.time_limit_message)).setText(MESSAGES[type]);
        root.findViewById(R.id.time_limit_exit).setOnClickListener(v -> exitGame());
    }

    /**
     * Does nothing when no listener has been registered with SupportManager; nothing here
     * dismisses the dialog, so it stays open in that case.
     */
    static void exitGame() {
        SupportListener listener = SupportManager.getInstance().getListener();
        if (listener != null) {
            listener.onTouristTimeoutAndExitApp();
        }
    }
}
