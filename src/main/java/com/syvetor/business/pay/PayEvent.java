/*
 * Carries one payment outcome as a plain value object: WxPayHelper.postResult fills resultCode and
 * resultMessage and posts it on the default EventBus, and ResultCode lists the codes 0 to 3.
 */
package com.syvetor.business.pay;

import unnamed.ValueHolder;

/**
 * 支付结果
 */
public class PayEvent extends ValueHolder {

    public int resultCode;
    public String resultMessage;
    public String extraInfo;

    public interface ResultCode {
        /**
         * 支付成功
         */
        int SUCCESS = 0;

        /**
         * 用户取消支付
         */
        int CANCEL = 1;

        /**
         * 支付失败
         */
        int FAIL = 2;

        /**
         * 支付错误
         */
        int ERROR = 3;
    }
}
