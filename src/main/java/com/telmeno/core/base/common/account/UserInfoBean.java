package com.telmeno.core.base.common.account;

/**
 * 用户登录回调 (UserInfoLoginCallback) 交出的用户信息
 */
public class UserInfoBean {
}
