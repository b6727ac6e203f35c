/*
 * Settings the ad module reads from its host app: the application, network mode, version code,
 * debug and init flags, product id and the list of events to filter from upload.
 */
package com.telmeno.core.base.services;

import android.app.Application;

import java.util.List;

/**
 * 广告 SDK 模块的设置
 */
public interface IModuleSceneAdService {
    Application getApplication();

    int getNetMode();

    int getAppVersionCode();

    boolean isDebug();

    String getPrdId();

    boolean isDisableAndroidId();

    boolean isOnlyPreInit();

    List<String> getFilterUploadEventList();
}
