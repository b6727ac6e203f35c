/*
 * Single hook; when it is set, the host carries out the exit itself.
 */
package com.telmeno.core.support.api;

/**
 * 游客时长用完时由宿主决定如何退出 (默认退出应用); LoginFlowController 里的 TouristEventListener 是同一个接口
 */
public interface SupportListener {

    void onTouristTimeoutAndExitApp();
}
