/*
 * Base analytics setup. It turns the global flag off, pre-initialises Umeng with an app-metadata
 * value and the install channel, switches page collection to automatic, and registers a formatted
 * log adapter. AppInitializer calls this through super.init() and leaves UMConfigure.init to its
 * own later initUmeng step.
 */
package com.syvetor.vipgift.application;

import android.app.Application;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.vipgift.ByteDecoder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import unnamed.AppInfoProvider;
import unnamed.ErrorReporter;
import unnamed.GlobalFlag;
import unnamed.LogFormatConfig;
import unnamed.LogPrinterAdapter;

public class AnalyticsInitApp extends AppInitBase {

	private final boolean isDebugBuild = false;

	public AnalyticsInitApp(Application application) {
		super(application);
	}

	@Override
	public void init() {
		// The flag is cleared before it is read. UMConfigure logging here and the later
		// GlobalFlag.getEnabled() checks in AppInitializer therefore see false unless something
		// sets the flag again.
		GlobalFlag.setEnabled(false);
		UMConfigure.setLogEnabled(GlobalFlag.getEnabled());
		final String anyKey = MetaDataUtils.getMetaDataInApp(ByteDecoder.decode(new byte[]{}, new byte[]{}));
		final String channel = String.valueOf(AppInfoProvider.getChannel(application));
		// Only preInit runs here. The full UMConfigure.init call with the push secret happens
		// later in AppInitializer.initUmeng.
		UMConfigure.preInit(application, anyKey, channel);
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

		final LogFormatConfig builder = LogFormatConfig.newBuilder()
			.showThreadInfo(false)
			.methodCount(0)
			.methodOffset(7)
			.tag(ByteDecoder.decode(new byte[]{}, new byte[]{}))
			.build();

		// log output is registered but never printed
		ErrorReporter.addAdapter(new LogPrinterAdapter(builder) {
			@Override
			public boolean isLoggable(int level, String tag) {
				return false;
			}
		});
	}
}
