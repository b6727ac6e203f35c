/*
 * Serializable so that SettingActivity can receive it as an intent extra. Every flag starts true,
 * so a host only calls setters for the items to hide. Example: a bean with only
 * setShowRollback(false) makes the page list seven items.
 */
package com.telmeno.core.support.functions.setting;

import java.io.Serializable;

/**
 * SDK 设置页显示哪些项
 */
public class SettingBean implements Serializable {

    private boolean showPrivacy = true;
    private boolean showUserTerm = true;
    private boolean showSDKList = true;
    private boolean showPermission = true;
    private boolean showRollback = true;
    private boolean showFeedback = true;
    private boolean showLogoutAccount = true;
    private boolean showPushMessage = true;

    public void setShowPrivacy(boolean showPrivacy) {
        this.showPrivacy = showPrivacy;
    }

    public void setShowUserTerm(boolean showUserTerm) {
        this.showUserTerm = showUserTerm;
    }

    public void setShowSDKList(boolean showSDKList) {
        this.showSDKList = showSDKList;
    }

    public void setShowPermission(boolean showPermission) {
        this.showPermission = showPermission;
    }

    public void setShowRollback(boolean showRollback) {
        this.showRollback = showRollback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public void setShowLogoutAccount(boolean showLogoutAccount) {
        this.showLogoutAccount = showLogoutAccount;
    }

    public void setShowPushMessage(boolean showPushMessage) {
        this.showPushMessage = showPushMessage;
    }

    /** 显示的各项, 按页面上的顺序 */
    boolean[] shownItems() {
        // Package-private and index-aligned with SettingActivity.ITEMS: position 0 is privacy and
        // 7 is push message. A new flag has to be added to both arrays at the same position.
        return new boolean[]{showPrivacy, showUserTerm, showSDKList, showPermission, showRollback, showFeedback,
                showLogoutAccount, showPushMessage};
    }
}
