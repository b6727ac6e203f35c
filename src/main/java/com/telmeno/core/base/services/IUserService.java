package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;

/**
 * 用户模块: 归因时间与绑定状态
 */
public interface IUserService {
    long getUserAttributionTime();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();

    /** 微信登录的用户信息, 未登录时为 null */
    WxUserLoginResult getWxUserInfo();
}
