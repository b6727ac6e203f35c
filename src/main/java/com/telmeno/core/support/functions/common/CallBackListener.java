/*
 * Success half of the callback pair, typed by the result it delivers.
 */
package com.telmeno.core.support.functions.common;

/**
 * 功能接口的成功回调 (主线程)
 */
public interface CallBackListener<T> {
    void onSuccess(T result);
}
