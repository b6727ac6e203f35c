package com.syvetor.vipgift.application;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleInitializer;

import com.blankj.utilcode.util.Utils;
import com.syvetor.business.router.app.AppDelegate;
import com.tencent.mmkv.MMKV;

import unnamed.ServiceRouter;

public class VipgiftApplication extends Application {

	public static VipgiftApplication vipgiftApplication;

	private AppInitializer applicationProxy;

	@Override
	public void onCreate() {
		super.onCreate();
		vipgiftApplication = this;

		// 应用上下文 (utilcode 与各 Context 持有者)
		Utils.init(this);
		// 清单里的 provider 会做的初始化
		androidx.startup.AppInitializer.getInstance(this).initializeComponent(ProcessLifecycleInitializer.class);
		MMKV.initialize(this);

		// 应用配置: AppHelper 与 AppConfigKeys 从这里读取
		AppDelegate appDelegate = new AppDelegate();
		appDelegate.init(this);
		ServiceRouter.getInstance().setAppServiceImpl(appDelegate);

		applicationProxy = new AppInitializer(this);
		applicationProxy.init();
	}

	public AppInitializer getApplicationProxy() {
		return applicationProxy;
	}
}
