/*
 * Holds three mutable strings, each null until its setter runs; the getter and setter pairs define
 * the property names used for bean-based mapping.
 */
package unnamed;

/**
 * 标题栏菜单的一项: 图标、标题和点击后打开的地址
 */
public class ActionBarMenuItem {
    private String title;
    private String icon;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
