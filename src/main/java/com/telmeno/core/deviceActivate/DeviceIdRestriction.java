/*
 * Tells callers whether to leave the device id out of requests, deciding each time from the
 * privacy consent stored for the application.
 */
package com.telmeno.core.deviceActivate;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.privacyAgreement.PrivacyAgreementDialog;

/**
 * 设备标识的使用限制: 用户同意隐私协议前, 请求不带设备号
 */
public class DeviceIdRestriction {

    private static final DeviceIdRestriction INSTANCE = new DeviceIdRestriction();

    public static DeviceIdRestriction getInstance() {
        return INSTANCE;
    }

    /**
     * @return 是否不带设备号
     */
    public boolean shouldOmitDeviceId() {
        // Read fresh on every call, so consent given in the dialog applies to the next request
        // without a restart.
        return !PrivacyAgreementDialog.isAgreed(Utils.getApp());
    }
}
