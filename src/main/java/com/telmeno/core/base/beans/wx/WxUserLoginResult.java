/*
 * Read-only to callers: three string fields with getters but no setters or constructor arguments,
 * so they start null.
 */
package com.telmeno.core.base.beans.wx;

/**
 * 微信登录后的用户信息: 用户 id, 当前 ip 与城市
 */
public class WxUserLoginResult {
    private String userId;
    private String currentIp;
    private String currentCity;

    public String getUserId() {
        return userId;
    }

    public String getCurrentIp() {
        return currentIp;
    }

    public String getCurrentCity() {
        return currentCity;
    }
}
