/*
 * Single-method callback that receives the WeChat Pay outcome as a code and message pair.
 */
package com.syvetor.business.pay.wxpay;

import android.util.Pair;

/**
 * 微信支付结果: first 为 {@link com.syvetor.business.pay.PayEvent.ResultCode}, second 为提示文字
 */
public interface WxPayCallback {
    void onPayResult(Pair<Integer, String> result);
}
