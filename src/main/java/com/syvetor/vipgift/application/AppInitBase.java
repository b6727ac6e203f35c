/*
 * Base for initializers that receive the Application at construction. init() is empty here, so a
 * subclass that doesn't override it initializes nothing.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

/**
 * 应用初始化的基类: 持有 Application, 由子类在 init() 中依次初始化
 */
public class AppInitBase {

	protected Application application;

	public AppInitBase(Application application) {
		this.application = application;
	}

	public void init() {
	}
}
