package com.telmeno.core.support.api;

import android.app.Application;

/**
 * 支持模块的入口 (混淆名): 同意隐私协议后以 Application 初始化
 */
public class a {

    private static final a INSTANCE = new a();

    private Application application;

    public static a a() {
        return INSTANCE;
    }

    public void a(Application application) {
        this.application = application;
    }
}
