/*
 * Holds an Alipay auth code and user id, set once in the constructor with no setters.
 */
package com.syvetor.business.router.account.alipay;

/**
 * 支付宝授权结果: 授权码与支付宝用户 id
 */
public class AlipayAuthBean {

    private String authCode;
    private String userId;

    public AlipayAuthBean(String authCode, String userId) {
        this.authCode = authCode;
        this.userId = userId;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserId() {
        return userId;
    }
}
