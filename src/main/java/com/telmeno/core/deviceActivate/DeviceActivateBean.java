/*
 * Plain holder for one activation outcome, filled by the activation manager and passed to its
 * listener. On failure only code is set, and the other fields keep Java defaults (false, null, 0).
 */
package com.telmeno.core.deviceActivate;

/**
 * 设备激活结果
 */
public class DeviceActivateBean {

    /** 激活成功时为 200, 失败时为 HTTP 状态码或 -1 */
    public int code;

    /** 是否自然量 (未归因到投放渠道) */
    public boolean isNatureChannel;

    /** 归因到的投放渠道 */
    public String activityChannel;

    /** 归因次数 */
    public int attributionCount;

    /** 归因到的创意 */
    public String winningIdea;

    /**
     * Returns isNatureChannel unchanged.
     */
    public boolean isNature() {
        return isNatureChannel;
    }
}
