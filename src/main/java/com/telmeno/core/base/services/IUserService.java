package com.telmeno.core.base.services;

/**
 * 用户模块: 归因时间与绑定状态
 */
public interface IUserService {
    long getUserAttributionTime();

    boolean hasBindWxInfo();

    boolean hasBindAliInfo();
}
