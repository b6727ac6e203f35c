/*
 * Failure half of the callback pair; it receives a CommonResp carrying the code and message.
 */
package com.telmeno.core.support.functions.common;

/**
 * 功能接口的失败回调 (主线程)
 */
public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
