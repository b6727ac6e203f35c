/*
 * Title bar inflated from a layout into itself; the owner sets the title text and attaches its own
 * click handling to the back view from getBackView.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 通用标题栏: 返回按钮与标题
 */
public class SuperCommonActionbar extends FrameLayout {

    private final View backView;
    private final TextView titleView;

    public SuperCommonActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root adds the layout's views as children, so findViewById
        // below finds them.
        inflate(context, R.layout.business_super_common_actionbar, this);
        backView = findViewById(R.id.actionbar_back);
        titleView = findViewById(R.id.actionbar_title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public View getBackView() {
        return backView;
    }
}
