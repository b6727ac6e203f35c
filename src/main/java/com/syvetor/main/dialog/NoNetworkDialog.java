/*
 * An animated dialog whose refresh button closes it and, when a listener was given, calls
 * onClickRefresh. AnimationDialog inflates the layout named by getLayoutResource, and init wires
 * the button.
 */
package com.syvetor.main.dialog;

import android.content.Context;

import com.syvetor.business.dialog.AnimationDialog;
import com.syvetor.main.R;

import unnamed.RefreshListener;

/**
 * 无网络提示: 点击刷新后关闭并回调 onClickRefresh
 */
public class NoNetworkDialog extends AnimationDialog {

    private final RefreshListener listener;

    public NoNetworkDialog(Context context, RefreshListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Each call creates and shows a new dialog and keeps no reference to it.
     */
    public static void showNoNetworkDialog(Context context, RefreshListener listener) {
        new NoNetworkDialog(context, listener).show();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_no_network;
    }

    @Override
    protected void init() {
        findViewById(R.id.no_network_refresh).setOnClickListener(v -> {
            dismiss();
            // The listener may be null, in which case the button only closes the dialog.
            if (listener != null) {
                listener.onClickRefresh();
            }
        });
    }
}
