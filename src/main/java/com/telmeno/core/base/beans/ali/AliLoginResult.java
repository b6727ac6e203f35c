package com.telmeno.core.base.beans.ali;

/**
 * 支付宝授权登录 (绑定支付宝) 的结果
 */
public class AliLoginResult {
}
