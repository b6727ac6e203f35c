/*
 * Carries the server's nature verdict into PrejudgeCallback.requestPrejudge; the manager takes the
 * answer from the callback argument, not from this object.
 */
package com.telmeno.core.deviceActivate;

/**
 * 交给应用预判的激活结果: 服务器判定的是否自然量
 */
public class PrejudgeNatureBean {

    public boolean isNatureChannel;

    public PrejudgeNatureBean(boolean isNatureChannel) {
        this.isNatureChannel = isNatureChannel;
    }
}
