/*
 * Creates one loading dialog on first use through ProgressDialogFactory and reuses it afterwards.
 * Showing is skipped once the activity is finishing. onDestroy dismisses a visible dialog before
 * the superclass tears down.
 */
package com.syvetor.business.activity;

import android.app.AlertDialog;

import unnamed.ProgressDialogFactory;

/**
 * 带加载框的页面
 */
public class BaseLoadingActivity extends BaseActivity {

    private AlertDialog loadingDialog;

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogFactory.createProgressDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving the activity
        // window it belongs to.
        hideLoadingDialog();
        super.onDestroy();
    }
}
