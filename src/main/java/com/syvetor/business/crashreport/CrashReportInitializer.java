/*
 * Turns on crash reporting at startup by applying a fresh CrashReportConfig to the running
 * Application.
 */
package com.syvetor.business.crashreport;

import com.syvetor.business.utils.AppHelper;

/**
 * 启动时按 {@link CrashReportConfig} 开启崩溃报告
 */
public class CrashReportInitializer {

    public void init() {
        new CrashReportConfig().initialize(AppHelper.getApplication());
    }
}
