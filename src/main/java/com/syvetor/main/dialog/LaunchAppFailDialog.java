/*
 * A dialog inflated from its layout that cannot be cancelled. Its retry button dismisses the
 * dialog and then runs the caller's onRetry.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.syvetor.business.dialog.LayoutDialog;
import com.syvetor.main.R;

/**
 * 启动失败 (设备激活失败) 的提示: 不可取消, 点击重试后执行 onRetry (重启应用)
 */
public class LaunchAppFailDialog extends LayoutDialog {

    private final Runnable onRetry;

    public LaunchAppFailDialog(Activity activity, Runnable onRetry) {
        super(activity, R.layout.dialog_launch_app_fail);
        this.onRetry = onRetry;
        // Back presses and outside taps cannot close it, so the retry button is the only way out.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView.findViewById(R.id.launch_app_fail_retry).setOnClickListener(v -> {
            dismiss();
            onRetry.run();
        });
    }
}
