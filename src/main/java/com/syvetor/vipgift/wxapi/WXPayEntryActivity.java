package com.syvetor.vipgift.wxapi;

/**
 * 微信支付结果返回的页面: 微信按 "应用包名.wxapi.WXPayEntryActivity" 找到它
 */
public class WXPayEntryActivity extends com.syvetor.business.pay.wxpay.WXPayEntryActivity {
}
