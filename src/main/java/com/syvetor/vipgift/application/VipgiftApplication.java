/*
 * Application entry point. In onCreate it stores itself in a static field, then sets up utilcode,
 * the androidx startup provider and MMKV. It then registers an AppDelegate with ServiceRouter and
 * runs AppInitializer.init last, after the delegate is in place.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.startup.InitializationProvider;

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
		// Set first so that code run later in onCreate can reach the instance through this field.
		vipgiftApplication = this;

		// 应用上下文 (utilcode 与各 Context 持有者)
		Utils.init(this);
		// 宿主不创建清单里的 provider: 由应用创建 androidx.startup 的 provider, 它按清单初始化 ProcessLifecycleOwner
		try {
			// Attaches the provider by hand, passing its manifest entry with meta-data so its
			// initializers run. A missing manifest entry stops startup with IllegalStateException.
			new InitializationProvider().attachInfo(this, getPackageManager().getProviderInfo(
					new ComponentName(this, InitializationProvider.class), PackageManager.GET_META_DATA));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		MMKV.initialize(this);

		// 应用配置: AppHelper 与 AppConfigKeys 从这里读取
		AppDelegate appDelegate = new AppDelegate();
		// Initialized before being handed to ServiceRouter, so later lookups get a ready delegate.
		appDelegate.init(this);
		ServiceRouter.getInstance().setAppServiceImpl(appDelegate);

		applicationProxy = new AppInitializer(this);
		applicationProxy.init();
	}

	public AppInitializer getApplicationProxy() {
		return applicationProxy;
	}
}
