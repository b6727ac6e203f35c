/*
 * Tip strip for a rewarded video. The constructor styles the text view, and setContent fills it
 * and, the first time, adds it across the top of the activity content. hide removes it, so the
 * next setContent adds it again.
 */
package com.syvetor.business.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 播放激励视频时盖在页面顶部的提示条
 */
public class AdTipView extends TextView {

    private final Activity activity;

    public AdTipView(Activity activity) {
        super(activity);
        this.activity = activity;
        setId(R.id.web_ad_tip);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.web_ad_tip_background));
        setTextColor(getResources().getColor(R.color.web_ad_tip_text));
        int padding = getResources().getDimensionPixelSize(R.dimen.web_ad_tip_padding);
        setPadding(padding, padding, padding, padding);
    }

    /** 显示广告组 groupId 的提示文字 */
    public void setContent(String groupId, String tips, String extra) {
        // The ad group id is kept as the view's tag, so other code can tell which group the tip
        // belongs to.
        setTag(groupId);
        setText(tips);
        if (getParent() == null && activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
    }

    public void hide() {
        // Removing rather than hiding is what lets the parent check in setContent attach it again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
