/*
 * Every method has a default, so an implementation overrides only the events it needs. onSuccess
 * and onFailure forward to onResult and onError unless they are overridden, and onStart and
 * onCancel do nothing by default.
 */
package com.syvetor.business.router.account.alipay;

/**
 * 支付宝授权回调。授权流程回调 onSuccess、onCancel、onFailure; 调用方按需覆写,
 * 只关心结果的可覆写 onResult 与 onError (onSuccess、onFailure 默认交给它们)。
 */
public interface AlipayAuthCallback {

    default void onStart() {
    }

    default void onSuccess(AlipayAuthBean authBean) {
        onResult(authBean);
    }

    default void onResult(AlipayAuthBean authBean) {
    }

    default void onCancel() {
    }

    default void onFailure(String errorMsg) {
        onError(errorMsg);
    }

    default void onError(String errorMsg) {
    }
}
