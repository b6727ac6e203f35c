package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信授权登录 (绑定微信) 的回调
 */
public interface IWxCallback {

    /** 授权结果: 结果码 0 为成功 */
    void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult);

    /** 授权后服务器返回的用户信息 */
    void loginCallback(WxUserLoginResult wxUserLoginResult);

    /** 微信 SDK 的原始应答 */
    void onResp(BaseResp baseResp);
}
