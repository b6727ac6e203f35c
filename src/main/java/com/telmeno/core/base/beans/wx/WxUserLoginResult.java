package com.telmeno.core.base.beans.wx;

/**
 * 微信登录的用户信息
 */
public class WxUserLoginResult {
    private String currentCity;

    /** 用户当前所在的城市 */
    public String getCurrentCity() {
        return currentCity;
    }
}
