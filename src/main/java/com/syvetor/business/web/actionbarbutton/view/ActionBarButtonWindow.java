/*
 * Popup for the more button. setButtons rebuilds one text row per button in the inflated layout
 * and stores the listener. A tap dismisses the popup and reports the row's index, and release
 * drops the listener and closes the popup.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/**
 * "更多" 按钮弹出的按钮列表
 */
public class ActionBarButtonWindow extends PopupWindow {

    private final Context context;
    private final ViewGroup contentLayout;
    private ActionBarButtonClickListener listener;

    public ActionBarButtonWindow(Context context) {
        // Fixed width from a dimension resource; the height follows the rows.
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // Focusable so the popup takes key input, such as the back key, while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.color_ffffff)));
        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(contentLayout);
    }

    public void setButtons(List<ActionBarButtonBean> buttons, ActionBarButtonClickListener listener) {
        this.listener = listener;
        // Rows from an earlier call are removed, so each call shows exactly the given list.
        contentLayout.removeAllViews();
        int height = context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_item_height);
        for (int i = 0; i < buttons.size(); i++) {
            ActionBarButtonBean button = buttons.get(i);
            TextView item = new TextView(context);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.business_pop_setting_title_text_size));
            item.setTextColor(context.getResources().getColor(R.color.common_action_title_text_color));
            item.setText(button.getType() == 1 ? button.getSrc() : button.getText());
            // Copied into a final local so each click reports its own row; for example, the third
            // row reports 2.
            final int index = i;
            item.setOnClickListener(v -> {
                // Dismissed before the callback, so the listener sees the popup already closed.
                dismiss();
                // The listener field is read at click time, so after release a tap does nothing
                // but dismiss.
                if (this.listener != null) {
                    this.listener.onItemClick(index);
                }
            });
            contentLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    public void release() {
        listener = null;
        dismiss();
    }
}
