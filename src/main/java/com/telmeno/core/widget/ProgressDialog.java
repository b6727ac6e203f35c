/*
 * Builds an AlertDialog whose whole content is a default ProgressBar, an indeterminate spinner,
 * made with the dialog's context; it has no text and no buttons.
 */
package com.telmeno.core.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 只有一个转圈进度的加载框
 */
public class ProgressDialog extends AlertDialog {

    public ProgressDialog(Context context) {
        super(context);
        setView(new ProgressBar(context));
    }
}
