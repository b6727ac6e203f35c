package com.syvetor.business.router.account.alipay;

/**
 * 支付宝授权回调
 */
public interface AlipayAuthCallback {

    void onSuccess(AlipayAuthBean authBean);

    void onCancel();

    void onFailure(String errorMsg);
}
