package com.telmeno.core.support.api;

import android.app.Application;

/**
 * 支持模块的入口 (混淆名): 同意隐私协议后以 Application 初始化防沉迷 SDK ({@link SupportManager})
 */
public class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public void a(Application application) {
        SupportManager.getInstance().init(application);
    }
}
