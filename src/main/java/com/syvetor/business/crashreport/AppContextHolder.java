package com.syvetor.business.crashreport;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * 崩溃报告的发送端: 保存 {@link CrashReportConfig} 给出的上报地址、交互方式、通知与弹窗的资源, 并记录是否开启。
 * 捕获崩溃、通知、弹窗与发送随崩溃报告的部分加入。
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Uri reportUri;
    private ReportingInteractionMode interactionMode;
    private Bundle resources;
    private Context context;
    private boolean enabled;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setReportUri(Uri reportUri) {
        this.reportUri = reportUri;
    }

    public void setInteractionMode(ReportingInteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setResources(Bundle resources) {
        this.resources = resources;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
