/*
 * Subclasses supply a layout and wire its views in onBind. show() builds the Dialog lazily on the
 * current activity, showMessage writes into that built dialog, and dismiss closes it. One Dialog
 * is kept per instance and is rebuilt whenever the current activity changes.
 */
package com.telmeno.core.support.login.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.telmeno.core.support.api.SupportManager;

import unnamed.DebugModeLog;

/**
 * 防沉迷弹窗的基类: 在当前 Activity ({@link SupportManager#getCurrentActivity()}) 上显示一个不可取消的对话框,
 * 布局由子类给出, 显示时绑定
 */
public abstract class BaseAntiDialog {

    private static final String TAG = "AntiDialog";

    private Dialog dialog;

    protected abstract int getLayoutId();

    /**
     * 对话框 (每个 Activity 一次) 创建后绑定视图
     */
    protected abstract void onBind(View root);

    public void show() {
        Activity activity = SupportManager.getInstance().getCurrentActivity();
        // With no usable activity, the call only logs and returns.
        if (activity == null || activity.isFinishing()) {
            DebugModeLog.warn(TAG, "no activity to show " + getClass().getSimpleName());
            return;
        }
        // A dialog built for an earlier activity is replaced, so onBind runs again with fresh
        // views.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = new Dialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.setCancelable(false);
            dialog.setContentView(getLayoutId());
            onBind(dialog.findViewById(android.R.id.content));
        }
        // Guards against showing twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 在对话框的提示行显示一条信息 (对话框未建时不显示)
     */
    protected void showMessage(int textViewId, CharSequence message) {
        // textViewId must name a TextView in the layout; the row is set visible on every message.
        if (dialog != null) {
            TextView view = dialog.findViewById(textViewId);
            view.setText(message);
            view.setVisibility(View.VISIBLE);
        }
    }

    protected void showMessage(int textViewId, int resId) {
        if (dialog != null) {
            showMessage(textViewId, dialog.getContext().getString(resId));
        }
    }
}
