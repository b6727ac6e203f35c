/*
 * Dialog that shows a layout inflated in its constructor, records when it has stopped, and keeps
 * show and dismiss from throwing. Failures in show are passed to ErrorReporter when GlobalFlag is
 * enabled. Failures in dismiss are dropped.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.vipgift.ByteDecoder;

import unnamed.ErrorReporter;
import unnamed.GlobalFlag;

public class LayoutDialog extends Dialog {
    private boolean stopped;
    private int layoutId;
    protected View contentView;

    public LayoutDialog(Activity context, int layoutId) {
        this(context, R.style.customDialog, layoutId);
    }

    public LayoutDialog(Activity context, int theme, int layoutId) {
        super(context, theme);
        this.layoutId = layoutId;
        // Inflating here makes getContentView usable before show; with a null parent, the layout
        // attributes of the root view are not applied.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        // Set once and never cleared, so isStopped stays true if the dialog is shown again.
        stopped = true;
        super.onStop();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            if (GlobalFlag.getEnabled()) {
                ErrorReporter.report(ByteDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }
        }
    }
}
