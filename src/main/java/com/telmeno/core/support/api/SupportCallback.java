/*
 * Single error hook for the host; it carries only a message string.
 */
package com.telmeno.core.support.api;

/**
 * 宿主的错误回调 (AccountSession 里的 LoginErrorCallback 是同一个接口): 登录失败时收到错误信息
 */
public interface SupportCallback {

    void onError(String message);
}
