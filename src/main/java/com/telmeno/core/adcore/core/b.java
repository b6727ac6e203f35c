/*
 * One-method callback type; SceneAdSdkParams stores an instance through its builder's a method.
 */
package com.telmeno.core.adcore.core;

/**
 * SDK 参数中的可选回调 (程序传入 null)
 */
public interface b {
    void a();
}
