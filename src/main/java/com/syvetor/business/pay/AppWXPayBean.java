/*
 * Carries the WeChat Pay parameters as plain public strings, including the timestamp.
 */
package com.syvetor.business.pay;

/**
 * 服务端下发的微信支付参数, 用来调起微信支付
 */
public class AppWXPayBean {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageStr;
    public String nonceStr;
    public String timestamp;
    public String sign;
}
