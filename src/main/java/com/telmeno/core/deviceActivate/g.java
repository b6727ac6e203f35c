package com.telmeno.core.deviceActivate;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;

/**
 * 设备标识的使用限制 (混淆名): 用户同意隐私协议前, 请求不带设备号
 */
public class g {

    private static final g INSTANCE = new g();

    public static g a() {
        return INSTANCE;
    }

    /**
     * @return 是否不带设备号
     */
    public boolean c() {
        return !PrivacyAgreementDialog.isAgreed(Utils.getApp());
    }
}
