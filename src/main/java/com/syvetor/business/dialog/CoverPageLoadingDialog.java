/*
 * Shows a full-page loading dialog with a title and a spinner. The title and whether back can
 * dismiss it are set in the constructor. Whether touches pass through is applied once the window
 * exists.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 盖住页面的加载框: 标题与转圈进度; clickable 时点击穿透到下面的页面
 */
public class CoverPageLoadingDialog extends LayoutDialog {

    private final boolean clickable;

    public CoverPageLoadingDialog(Activity activity, String title, boolean cancelable, boolean clickable) {
        super(activity, R.layout.business_cover_page_loading_dialog);
        // Uses contentView right after super(), so it relies on the LayoutDialog constructor
        // having already inflated the layout.
        this.clickable = clickable;
        ((TextView) contentView.findViewById(R.id.cover_page_loading_title)).setText(title);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is only guaranteed once onCreate runs. FLAG_NOT_TOUCHABLE makes this window
        // ignore touches, so they reach the page underneath.
        if (clickable && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
