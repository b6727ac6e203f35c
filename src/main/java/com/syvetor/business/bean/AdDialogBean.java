/*
 * Mutable data holder for a banner string, a title, and a list of nested Button entries, each with
 * a type and a text. Nothing is validated or defaulted, so any field, including the list, may be
 * null.
 */
package com.syvetor.business.bean;

import java.util.List;

/**
 * 页面要显示的广告弹窗: 横幅图、标题与按钮 (按钮被点时把它的 type 交回页面)
 */
public class AdDialogBean {

    private String banner;
    private String title;
    private List<Button> buttons;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    /**
     * Static nested, so a Button can be created without an enclosing AdDialogBean.
     */
    public static class Button {
        private String type;
        private String text;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
