/*
 * Process-wide holder for one WeChat Pay callback, stored before payment and read when the result
 * returns.
 */
package com.syvetor.business.pay.wxpay;

/**
 * 保存当前这次微信支付的回调, 微信返回到 WXPayEntryActivity 时交给它
 */
public class WxPayManager {

    private static final WxPayManager instance = new WxPayManager();

    private WxPayCallback callback;

    public static WxPayManager getInstance() {
        return instance;
    }

    public void setCallback(WxPayCallback callback) {
        // Only one callback is held. Setting a new one replaces the previous one, and getCallback
        // returns null if none was set.
        this.callback = callback;
    }

    public WxPayCallback getCallback() {
        return callback;
    }
}
