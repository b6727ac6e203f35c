/*
 * Error page built entirely in code: a vertical, centered layout holding a message and a retry
 * button, with the click handler supplied later by its owner.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 网页加载失败时的提示页: 一句提示和一个重试按钮
 */
public class CommonErrorView extends LinearLayout {

    private final Button retryButton;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.web_error_background));
        TextView message = new TextView(context);
        // Ids are set on the code-built children so they can still be found with findViewById.
        message.setId(R.id.web_error_message);
        message.setText(R.string.web_error_message);
        message.setTextColor(getResources().getColor(R.color.web_error_text));
        addView(message);
        retryButton = new Button(context);
        retryButton.setId(R.id.web_error_retry);
        retryButton.setText(R.string.web_error_retry);
        addView(retryButton);
    }

    public void setRetryListener(OnClickListener listener) {
        // Replaces any earlier handler; passing null leaves the button with no action.
        retryButton.setOnClickListener(listener);
    }
}
