/*
 * Title-bar buttons from a web page, plus the moreType flag saying whether they go behind a single
 * more button.
 */
package com.syvetor.business.web.actionbarbutton.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 网页设置的标题栏按钮: 逐个显示, 或 moreType 时收在一个 "更多" 按钮的弹窗里
 */
public class ActionBarButtonList {
    private boolean moreType;
    /**
     * Starts as an empty list, so a new object has no buttons and no red dot.
     */
    private List<ActionBarButtonBean> buttons = new ArrayList<>();

    public boolean isMoreType() {
        return moreType;
    }

    public void setMoreType(boolean moreType) {
        this.moreType = moreType;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        this.buttons = buttons;
    }

    /** 还有按钮带红点 */
    public boolean hasRedpoint() {
        // Returns on the first button with a red dot.
        for (ActionBarButtonBean button : buttons) {
            if (button.hasRedPoint()) {
                return true;
            }
        }
        return false;
    }
}
