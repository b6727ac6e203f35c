/*
 * A callback pair that reports whether device activation succeeded or failed.
 */
package com.syvetor.vipgift;

/**
 * 设备激活结果
 */
public interface DeviceActivateCallback {

    void onSuccess();

    void onFail();
}
