package com.telmeno.core.base.services;

import com.telmeno.core.base.beans.wx.WxUserLoginResult;

/**
 * 用户模块: 归因时间、微信用户与绑定状态
 */
public interface IUserService {
    long getUserAttributionTime();

    /** 微信登录的用户, 未登录时为 null */
    WxUserLoginResult getWxUserInfo();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();
}
