/*
 * Single callback that receives every activation outcome, successful or failed.
 */
package com.telmeno.core.deviceActivate;

/**
 * 设备激活回调: 成功与失败都回调, 由 {@link DeviceActivateBean#code} 区分
 */
public interface DeviceActivateListener {

    void onResult(DeviceActivateBean deviceActivateBean);
}
