/*
 * Drives application start-up. It pre-initialises the ad SDK, then runs crash reporting and the
 * inherited analytics setup, followed by routing, Sensors, preferences, the ad SDK parameters and
 * the WebView cache, in that order. Umeng init, sharing, startup tracking, full ad SDK init and
 * push registration sit in initUmeng. initUmeng runs during init only when
 * AppPrefsManager.isFlagSet() is true; otherwise it runs once, later, through identifyUser, and
 * statisticsStarted keeps it to a single run per instance. The ad SDK parameters are built once
 * and cached in the static adConfig, so preInitWithParams and SceneAdSdk.init receive the same
 * object.
 */
package com.syvetor.vipgift.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.base.utils.AppPackageUtils;
import com.syvetor.base.utils.ScreenBitmapUtil;
import com.syvetor.business.crashreport.CrashReportInitializer;
import com.syvetor.business.download.update.NotificationDownloadCreator;
import com.syvetor.business.net.NetRequestParams;
import com.syvetor.business.net.webviewcache.MyWebViewCacheInterceptor;
import com.syvetor.business.net.webviewcache.WebViewCacheManager;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.scenead.ADSdkPageLaunchChecker;
import com.syvetor.business.scenead.NatureChannelChecker;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.ChannelUtils;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.business.utils.AnalyticsHelper;
import com.syvetor.main.MainActivity;
import com.syvetor.vipgift.R;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.SceneAdSdkParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.deviceActivate.DeviceIdRestriction;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import java.io.File;

import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.CacheType;

import unnamed.AppConfigKeys;
import unnamed.AppInfoProvider;
import unnamed.GlobalFlag;
import unnamed.LoginManager;
import unnamed.MainThreadRunner;
import unnamed.NotificationHelper;
import unnamed.ServiceRouter;

public class AppInitializer extends AnalyticsInitApp {

	private final boolean isTestBuild = false;

	/**
	 * Built lazily by buildAdConfig and reused by every caller afterwards. It must be static
	 * because the static buildAdConfig and trackStartup read it.
	 */
	private static SceneAdSdkParams adConfig;

	/**
	 * Set just before initUmeng runs, in both init and identifyUser. identifyUser returns early
	 * while it is true, which stops a second Umeng and ad SDK initialisation.
	 */
	private boolean statisticsStarted = false;

	public AppInitializer(Application application) {
		super(application);
	}

	@Override
	public void init() {
		// 广告 SDK 预初始化: 其模块设置 (IModuleSceneAdService) 在神策初始化时就要用到
		SceneAdSdk.preInit(application, true);

		new CrashReportInitializer().init();

		// super.init() clears GlobalFlag, so the later getEnabled() checks (ad SDK debug, IMEI
		// hand-off, WebView cache debug) read false unless the flag is set elsewhere.
		super.init();
		initRouter();

		ServiceRouter.getInstance().getMainService().updateSceneAdSwitch();

		ScreenBitmapUtil.init(application);

		AnalyticsHelper.initSensors(application);

		// Posted through MainThreadRunner instead of called directly, so the steps below should
		// not assume PreferenceHelper is already initialised.
		MainThreadRunner.post(() -> {
			PreferenceHelper.init();
		});

		final AppPrefsManager prefsHelper = AppPrefsManager.getInstance();
		prefsHelper.initAppVersion();

		// Pre-initialises the ad SDK with the cached parameters. SceneAdSdk.init with the same
		// object runs later in trackStartup, and only once initUmeng runs.
		initAdSdk();

		// Full analytics starts here only when the stored flag is already set; otherwise it waits
		// for identifyUser. Setting statisticsStarted first turns any later identifyUser call into
		// a no-op.
		if (prefsHelper.isFlagSet()) {
			statisticsStarted = true;
			initUmeng();
		}

		// Runs regardless of the flag, so the WebView cache is ready even while Umeng is deferred.
		initWebViewCache();
	}

	/**
	 * Builds the WebView cache interceptor and hands it to WebViewCacheManager. It uses static and
	 * dynamic directories under the app cache dir and a size limit of 1024 * 1024 * 100 =
	 * 104,857,600 bytes (100 MB). It also sets 20-second connect and read timeouts, the FORCE
	 * cache type and two extra cacheable extensions.
	 */
	private void initWebViewCache() {
		MyWebViewCacheInterceptor.Builder builder = new MyWebViewCacheInterceptor.Builder(application);
		builder.setCacheDir(new File(application.getCacheDir(), ByteDecoder.decode(new byte[]{}, new byte[]{})))
				.setDynamicCacheDir(new File(application.getCacheDir(), ByteDecoder.decode(new byte[]{}, new byte[]{})))
				.setCacheSize(1024 * 1024 * 100)
				.setConnectTimeoutSeconds(20)
				.setReadTimeoutSeconds(20)
				.setCacheType(CacheType.FORCE);

		ren.yale.android.cachewebviewlib.config.CacheExtensionConfig config = new ren.yale.android.cachewebviewlib.config.CacheExtensionConfig();
		config.addExtension(ByteDecoder.decode(new byte[]{}, new byte[]{}));
		config.addExtension(ByteDecoder.decode(new byte[]{}, new byte[]{}));
		builder.setCacheExtensionConfig(config);
		builder.setDebug(GlobalFlag.getEnabled());
		WebViewCacheManager.getInstance().init(builder);
	}

	/**
	 * Must be public and static so initUmeng can pass it as a method reference. Because it is
	 * static it has no instance field, so it reaches the application through
	 * AppHelper.getApplication().
	 */
	public static void initShare() {
		UMShareAPI.get(AppHelper.getApplication());

		UMShareConfig config = new UMShareConfig();
		// Requests authorisation before user info is fetched. The config is applied through a
		// second get call; the result of the first call is discarded.
		config.isNeedAuthOnGetUserInfo(true);
		UMShareAPI.get(AppHelper.getApplication()).setShareConfig(config);

		// Share platform keys for WeChat, QQ Zone and Sina Weibo come from AppConfigKeys.
		PlatformConfig.setWeixin(AppConfigKeys.wechatAppId, AppConfigKeys.wechatAppSecret);
		PlatformConfig.setWXFileProvider(ByteDecoder.decode(new byte[]{}, new byte[]{}));
		PlatformConfig.setQQZone(AppConfigKeys.qqAppId, AppConfigKeys.qqAppKey);
		PlatformConfig.setSinaWeibo(AppConfigKeys.weiboAppKey, AppConfigKeys.weiboAppSecret, AppConfigKeys.weiboRedirectUrl);
	}

	/**
	 * 初始化 ARouter 路由
	 */
	private void initRouter() {
		ARouter.init(application);
		// 路由表由安装包 dex 中的类登记; 找不到时 (Robolectric) 页面的 @Autowired 注入也没有: 登记 ARouter 自带的服务
		ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
	}

	/**
	 * Full analytics start. It runs share setup, startup tracking with ad SDK init, Umeng init,
	 * crash version reporting, an optional config load and push registration. Both callers guard
	 * it with statisticsStarted, so it runs at most once per instance.
	 */
	private void initUmeng() {
		MainThreadRunner.run(AppInitializer::initShare);
		trackStartup();

		// The value named channel fills the app-key argument of UMConfigure.init, and iuthorized
		// carries the install channel.
		final String channel = MetaDataUtils.getMetaDataInApp(ByteDecoder.decode(new byte[]{}, new byte[]{}));
		final String iuthorized = String.valueOf(AppInfoProvider.getChannel(AppHelper.getApplication()));
		UMConfigure.init(AppHelper.getApplication(), channel, iuthorized, UMConfigure.DEVICE_TYPE_PHONE, AppConfigKeys.umengPushSecret);

		final String versionCode = Integer.toString(AppPackageUtils.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()));
		final String versionName = AppPackageUtils.getVersionName(AppHelper.getApplication(), AppHelper.getApplication().getPackageName());

		// The crash build number comes from a saved preference when GlobalFlag is on, otherwise
		// from AppConfigKeys.configVersion. Since super.init() clears the flag, the configVersion
		// branch is taken unless the flag is set elsewhere.
		final String crashVersion = Integer.toString(GlobalFlag.getEnabled() ? AppPrefsManager.getInstance().getSavedInt() : AppConfigKeys.configVersion);
		// Arguments are version name, crash build number and package version code, for example
		// "2.1.0", "35", "210".
		UMCrash.setAppVersion(versionName, crashVersion, versionCode);
		UMCrash.registerUMCrashCallback(new UMCrashCallback() {
			@Override
			public String onCallback() {
				// Each crash callback returns a fixed text prefix followed by crashVersion.
				return ByteDecoder.decode(new byte[]{}, new byte[]{}) + crashVersion;
			}
		});

		// Remote config loads only for a logged-in user (non-empty access token) whose stored
		// state is not expired.
		if (!TextUtils.isEmpty(ServiceRouter.getInstance().getAccountService().getAccessToken()) && !AppPrefsManager.getInstance().isExpired()) {
			ServiceRouter.getInstance().getMainService().loadConfig();
		}

		// Repeats the call made in init right after routing, now that Umeng and the ad SDK are
		// fully initialised.
		ServiceRouter.getInstance().getMainService().updateSceneAdSwitch();

		// Push setup comes last and returns early when the manifest lacks its app key.
		initPush();
	}

	/**
	 * Deferred entry point that starts full analytics when init did not. The first call marks
	 * AppPrefsManager ready, runs initUmeng, then enables Sensors collection and identifies the
	 * device. Every later call returns at once.
	 */
	public void identifyUser() {
		if (statisticsStarted) {
			return;
		}

		// Set before initUmeng so a repeated or re-entrant call cannot run it twice.
		statisticsStarted = true;
		final AppPrefsManager prefsManager = AppPrefsManager.getInstance();
		prefsManager.markReady();

		initUmeng();

		SensorsDataAPI.sharedInstance().enableDataCollect();
		// The Sensors identity joins the package directory name, a fixed separator and the device
		// IMEI.
		SensorsDataAPI.sharedInstance().identify(AppConfigKeys.packageDirName + ByteDecoder.decode(new byte[]{}, new byte[]{}) + NetRequestParams.getDeviceImei(AppHelper.getApplication()));
	}

	private void initAdSdk() {
		// Reads the cached parameters. The IMEI is handed over only when GlobalFlag is on, which
		// init leaves off.
		SceneAdSdk.preInitWithParams(application, buildAdConfig());

		if (GlobalFlag.getEnabled()) {
			SceneAdSdk.setDeviceImei(NetRequestParams.getDeviceImei(application));
		}
	}

	/**
	 * Tracks a startup event in Sensors keyed by user id, falling back to the install channel when
	 * no user is logged in. It then fully initialises the ad SDK and the support module and
	 * installs the page-launch checker.
	 */
	private static void trackStartup() {
		String userId = ServiceRouter.getInstance().getAccountService().getUserId();
		if (TextUtils.isEmpty(userId)) {
			userId = AppInfoProvider.getChannel(AppHelper.getApplication());
		}

		// A JSON error is printed and swallowed, so the ad SDK initialisation below still runs.
		try {
			JSONObject properties = new JSONObject();
			properties.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), userId);
			SensorsDataAPI.sharedInstance().track(ByteDecoder.decode(new byte[]{}, new byte[]{}), properties);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// preInit is repeated with false here, unlike the true passed at the start of init. init
		// then reuses the adConfig already passed to preInitWithParams.
		SceneAdSdk.preInit(AppHelper.getApplication(), false);
		SceneAdSdk.init(AppHelper.getApplication(), buildAdConfig());
		com.telmeno.core.support.api.SupportManager.getInstance().init(AppHelper.getApplication());

		AppPrefsManager.getInstance().setCallback(new ADSdkPageLaunchChecker());
	}

	/**
	 * Builds the parameters on the first call and returns the cached object afterwards. Values
	 * such as the channel, app name and GlobalFlag state are read only once. netMode is 0 in the
	 * first mode, 2 in the second and 1 otherwise; for example, isFirstMode false and isSecondMode
	 * true gives 2. loginCallback and requestParamsProvider are lambdas, so openAdPage and
	 * buildNetworkInfo run each time they are invoked, not during the build.
	 */
	private static SceneAdSdkParams buildAdConfig() {
		if (adConfig == null) {
			adConfig = SceneAdSdkParams.builder()
				.debug(GlobalFlag.getEnabled())
				.netMode(NetRequestParams.isFirstMode() ? 0 : NetRequestParams.isSecondMode() ? 2: 1)
				.productId(AppConfigKeys.configM)
				.b(AppConfigKeys.configX)
				.c(AppConfigKeys.configY)
				.d(AppConfigKeys.configY)
				.Q(AppConfigKeys.configZ)
				.channelConfig(ByteDecoder.decode(new byte[]{}, new byte[]{}))
				.m(ByteDecoder.decode(new byte[]{}, new byte[]{}))
				.channel(AppInfoProvider.getChannel(AppHelper.getApplication()))
				.u(ByteDecoder.decode(new byte[]{}, new byte[]{}))
				.b(100)
				.c(com.syvetor.vipgift.AppConstants.CONST_LOWER_Z.intValue())
				.appName(AppHelper.getApplication().getResources().getString(R.string.app_name))
				.r("")
				.loginCallback(() -> openAdPage())
				.g(AppConfigKeys.configUpperB)
				.h(AppConfigKeys.configUpperC)
				.wechatAppId(AppConfigKeys.wechatAppId)
				.requestParamsProvider(() -> buildNetworkInfo())
				.a((com.telmeno.core.adcore.core.b) null)
				.aj(AppHelper.getApplication().getResources().getString(R.string.app_name))
				.j(false)
				.G(AppConfigKeys.configUpperM)
				.A(AppConfigKeys.configUpperT)
				.B(AppConfigKeys.configUpperU)
				.H(AppConfigKeys.configUpperV)
				.j(AppConfigKeys.configUpperW)
				.k(AppConfigKeys.configUpperX)
				.l(AppConfigKeys.configUpperY)
				.K(AppConfigKeys.configUpperZ)
				.L(AppConfigKeys.configAa)
				.M(AppConfigKeys.configAb)
				.P(AppConfigKeys.configAc)
				.O(AppConfigKeys.configAd)
				.ai(AppConfigKeys.configAe)
				.ah(AppConfigKeys.configAf)
				.C(AppConfigKeys.configAg)
				.f(AppConfigKeys.configUpperI)
				.S(MetaDataUtils.getMetaDataInApp(ByteDecoder.decode(new byte[]{}, new byte[]{})))
				.umengPushSecret(AppConfigKeys.umengPushSecret)
				.t(ByteDecoder.decode(new byte[]{}, new byte[]{}))
				.L(AppConfigKeys.configAa)
				.M(AppConfigKeys.configAb)
				.mainActivityClass(MainActivity.class)
				.runInterceptorClass(ADSdkPageLaunchChecker.class)
				.z(ByteDecoder.decode(new byte[]{}, new byte[]{}))
				.writeLogEnabled(GlobalFlag.getEnabled())
				.trackingEnabled(true)
				.statisticsClass(AdStatistics.class)
				.m(ChannelUtils.isNotExcludedChannel(AppHelper.getApplication()))
				.f(ChannelUtils.isAllowedChannel(AppHelper.getApplication()) ? 1 : 0)
				.g(0)
				.channelList2(ChannelUtils.getChannelList())
				.prejudgeCallback(new NatureChannelChecker())
				.platformTag(ChannelUtils.getPlatformTag(AppHelper.getApplication()))
				.channelList(ChannelUtils.getChannelList())
				.platformName(ChannelUtils.getPlatformName())
				.build();
		}

		return adConfig;
	}

	/**
	 * Ad SDK login callback. It starts a login with a fixed source string and passes null for the
	 * callback argument.
	 */
	private static void openAdPage() {
		LoginManager.getInstance().loginWithCallback(ByteDecoder.decode(new byte[]{}, new byte[]{}), AppHelper.getApplication(), null);
	}

	private static JSONObject buildNetworkInfo() {
		// Ad SDK request parameters. The last argument is the negation of
		// DeviceIdRestriction.shouldOmitDeviceId().
		return NetRequestParams.buildParamsWithFlags(AppHelper.getApplication(), false, !DeviceIdRestriction.getInstance().shouldOmitDeviceId());
	}

	/**
	 * Registers push only when the manifest metadata holds a non-empty entry for the push app key.
	 * A lookup failure, missing metadata or an empty key each return silently.
	 */
	private void initPush() {
		ApplicationInfo ai = null;
		try {
			PackageManager pm = application.getPackageManager();
			ai = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (ai == null || ai.metaData == null) {
			return;
		}

		final Bundle metaData = ai.metaData;
		final String ipushAppKey = metaData.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
		if (TextUtils.isEmpty(ipushAppKey)) {
			return;
		}

		IPushService pushService = ServiceRouter.getInstance().getPushService();
		// The push service is initialised first, the notification channel is updated next, and
		// register runs last.
		pushService.init(application);

		NotificationHelper.getInstance(application).updateChannel(NotificationDownloadCreator.createTask(), true, true);
		pushService.register();
	}
}
