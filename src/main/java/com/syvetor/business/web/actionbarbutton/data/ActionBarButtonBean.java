/*
 * Holds one title-bar button that a web page sets: its type, image source, text, the javascript to
 * run on click, and whether a red dot is shown.
 */
package com.syvetor.business.web.actionbarbutton.data;

/**
 * 网页设置的标题栏按钮: type 0 图标, 1 文字, 其他图标加文字; 点击时在网页中执行 javascript
 */
public class ActionBarButtonBean {
    /**
     * Plain int with no checks; any value is stored as given.
     */
    private int type;
    private String src;
    private String text;
    private String javascript;
    private boolean redPoint;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getJavascript() {
        return javascript;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    /**
     * Same as setRedPoint(false); hasRedPoint then returns false until it is set again.
     */
    public void clearRedPoint() {
        redPoint = false;
    }
}
