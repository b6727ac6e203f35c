/*
 * Immutable after construction: the single result code is final and has no setter.
 */
package com.telmeno.core.base.beans.wx;

/**
 * 微信授权结果: 结果码 0 为成功
 */
public class WxLoginResult {
    private final int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
