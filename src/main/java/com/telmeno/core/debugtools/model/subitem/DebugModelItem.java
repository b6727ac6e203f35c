/*
 * Base of all page rows. Each subclass fills an inflated debug_tools_item row in bind, using these
 * helpers, which look views up by id within that row only.
 */
package com.telmeno.core.debugtools.model.subitem;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 调试页中的一条：绑定到面板的一行（layout debug_tools_item），行里有标题、值、开关和按钮，每种条目只显示它用到的。
 */
public abstract class DebugModelItem {

    public abstract void bind(View row);

    protected static void setTitle(View row, String title) {
        ((TextView) row.findViewById(R.id.debug_item_title)).setText(title);
    }

    /**
     * The helpers make their view visible, so views a subclass never touches keep the visibility
     * the layout gives them.
     */
    protected static TextView showValue(View row, String value) {
        TextView valueView = row.findViewById(R.id.debug_item_value);
        valueView.setVisibility(View.VISIBLE);
        valueView.setText(value);
        return valueView;
    }

    /** 按钮上没有字时用默认的字 */
    protected static TextView showButton(View row, String text, int defaultText) {
        // Example: showButton(row, null, R.string.debug_run) shows the debug_run text.
        TextView button = row.findViewById(R.id.debug_item_button);
        button.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            button.setText(defaultText);
        } else {
            button.setText(text);
        }
        return button;
    }
}
