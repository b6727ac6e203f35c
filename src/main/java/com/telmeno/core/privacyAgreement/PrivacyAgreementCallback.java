/*
 * Two channels: onAgree reports that consent exists, and onAction reports each dialog step as one
 * of the int constants below, which callers compare against.
 */
package com.telmeno.core.privacyAgreement;

/**
 * 隐私协议弹窗的回调
 */
public interface PrivacyAgreementCallback {

    int ACTION_SHOW = 0;
    int ACTION_AGREE = 1;
    int ACTION_DISAGREE = 2;

    /**
     * 用户已同意 (含之前同意过)
     */
    void onAgree();

    /**
     * 弹窗上的动作: {@link #ACTION_SHOW}, {@link #ACTION_AGREE}, {@link #ACTION_DISAGREE}
     */
    void onAction(int type);
}
