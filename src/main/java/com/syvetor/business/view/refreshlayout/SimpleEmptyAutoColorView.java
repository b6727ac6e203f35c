/*
 * Empty view shown as one centered text: the loading and no-data states show text only, while the
 * error state also makes the text clickable to retry.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 文字提示的空视图: 加载失败时点击重试
 */
public class SimpleEmptyAutoColorView extends EmptyView {

    private final TextView textView;
    private View.OnClickListener onRetryClickListener;

    public SimpleEmptyAutoColorView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts in the no-data state.
        onLoadFinished();
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        this.onRetryClickListener = listener;
    }

    @Override
    public void showLoading() {
        textView.setText(R.string.empty_view_loading);
        textView.setOnClickListener(null);
    }

    @Override
    public void showError() {
        textView.setText(R.string.empty_view_error);
        // The listener is read here, so it must be set before showError to take effect for this
        // error.
        textView.setOnClickListener(onRetryClickListener);
    }

    @Override
    public void onLoadFinished() {
        textView.setText(R.string.empty_view_no_data);
        // Clearing the listener keeps taps on the no-data text from retrying.
        textView.setOnClickListener(null);
    }
}
