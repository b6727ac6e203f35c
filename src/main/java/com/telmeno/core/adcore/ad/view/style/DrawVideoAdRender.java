/*
 * Adds styling of the call-to-action button on top of the full-container banner renderer.
 */
package com.telmeno.core.adcore.ad.view.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Draw (竖版视频) 广告铺满展示容器的渲染器: 行动按钮的背景渐变色与文字颜色可设
 */
public class DrawVideoAdRender extends BannerContainerRender {

    public DrawVideoAdRender(Context context, ViewGroup container) {
        super(context, container);
    }

    /** 行动按钮的背景颜色 (多个颜色为渐变) */
    public void setButtonColors(int[] colors) {
        TextView button = getButtonTextView();
        // One color gives a solid background; two or more give a left-to-right gradient. The
        // layout must contain the button, since a null view would throw here.
        if (colors.length == 1) {
            button.setBackgroundColor(colors[0]);
        } else {
            button.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        }
    }

    /** 行动按钮的文字颜色 */
    public void setButtonTextColor(int textColor) {
        getButtonTextView().setTextColor(textColor);
    }
}
