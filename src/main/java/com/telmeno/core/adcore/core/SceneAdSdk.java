/*
 * Static entry point that wires the SDK into an Application and then forwards most calls to
 * AdConfigManager, the registered UserService, the stat reporter and the action router. preInit,
 * preInitWithParams and init all go through setup. setup stores the application and params,
 * initialises MMKV, registers the module, user and support services, and applies the saved log
 * switches; init then starts the remaining subsystems. setup must run before bindWx or bindAli,
 * because only setup assigns the userService field they call.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.base.log.LogSwitchManager;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.support.api.ServiceProvider;
import com.telmeno.core.support.api.SupportManager;
import com.telmeno.core.debug.LogConfigDebugPanel;
import com.telmeno.core.support.functions.user.UserService;
import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.AdConfigHolder;
import unnamed.AdInstallTracker;
import unnamed.AdSourceConfigManager;
import unnamed.AdTrackerFacade;
import unnamed.AppLog;
import unnamed.ConfigClient;
import unnamed.DeviceFingerprint;
import unnamed.DeviceIdManager;
import unnamed.ActionRouter;
import unnamed.RunInterceptorHolder;
import unnamed.StatFilterFactory;
import unnamed.StatReporter;

/**
 * SDK 入口: 初始化、上下文、设备与用户的便捷访问。
 */
public class SceneAdSdk {

    private static String sceneStartFrom;
    private static boolean onlyPreInit;
    private static String deviceImei;
    /**
     * Replaced by a new UserService on every setup call, so after preInit followed by init the
     * bind methods use the instance that init created.
     */
    private static UserService userService;

    /** 登录请求回调: SDK 需要用户登录时调用 */
    public interface LoginRequestCallback {
        void onLoginRequest();
    }

    /** 是否只做预初始化 (尚未同意隐私协议) */
    public static void preInit(Application application, boolean onlyPreInit) {
        // Stored before setup runs; ModuleService reads this field again on each isOnlyPreInit
        // call.
        SceneAdSdk.onlyPreInit = onlyPreInit;
        setup(application, null);
    }

    /** 预初始化: 记下上下文与参数 */
    public static void preInitWithParams(Application application, SceneAdSdkParams params) {
        setup(application, params);
    }

    /**
     * 初始化: 统计缓存开始工作 (上传前按后台的事件列表过滤); 各广告源的配置, 上次点击的下载类广告的安装检查, 全局配置 (展示频次);
     * 设备号 (cdid) 与设备指纹
     */
    public static void init(Application application, SceneAdSdkParams params) {
        // setup comes first here as in the pre-init paths, so calling init alone is enough to
        // register the services.
        setup(application, params);
        // Installs the event filter on the reporter for this application; statEvent later queues
        // events through the same getInstance lookup.
        StatReporter.getInstance(application).setFilter(new StatFilterFactory().createFilter());
        AdSourceConfigManager.init();
        AdInstallTracker.getInstance().triggerCheck();
        loadGlobalConfig();
        DeviceIdManager.getInstance().init(application, params);
        DeviceFingerprint.initialize(application);
    }

    private static void setup(Application application, SceneAdSdkParams params) {
        AdConfigManager.setup(application, params);
        MMKV.initialize(application);
        ServiceLocator.register(IModuleSceneAdService.class, new ModuleService());
        // The assignment inside the call puts the same instance in both the locator and the static
        // field that bindWx and bindAli use.
        ServiceLocator.register(IUserService.class, userService = new UserService(application));
        ServiceLocator.register(ISupportService.class, new com.telmeno.core.support.functions.SupportService());
        // 调试面板保存的日志开关
        LogSwitchManager.getInstance().setEnabledConfigs(LogConfigDebugPanel.loadEnabledLogConfigs());
    }

    /** 微信授权并绑定到当前用户 */
    public static void bindWx(Context context, IWxCallback callback) {
        userService.bindWx(context, callback);
    }

    /** 支付宝授权并绑定到当前用户 */
    public static void bindAli(Activity activity, IAliCallback callback) {
        userService.bindAli(activity, callback);
    }

    /** 全局配置: 展示频次的开关与限制 (关闭时不限制) */
    private static void loadGlobalConfig() {
        // The failure callback only logs under the SceneAdSdk tag, so no frequency values are
        // reported when the request fails.
        ConfigClient.getInstance().requestConfig(null, json -> {
            // On success, the JSONObject is turned into text and parsed by fastjson into
            // GlobalConfigBean.
            GlobalConfigBean config = JSON.parseObject(json.toString(), GlobalConfigBean.class);
            // When AdConfigHolder reports frequency control as off, a default-constructed
            // AdFrequencyConfig is sent instead of the server's values.
            GlobalConfigBean.AdFrequencyConfig frequency = new AdConfigHolder(config).isFrequencyEnabled()
                    ? config.adFrequencyConfig : new GlobalConfigBean.AdFrequencyConfig();
            AdTrackerFacade.reportBatch(frequency.singleLimitTime, frequency.singleLimitCount,
                    frequency.oneDayCount, frequency.adSceneList);
        }, error -> AppLog.logError("SceneAdSdk", "global config: " + error.getMessage()));
    }

    /** 统计事件: 经统计缓存成批上传 */
    public static void statEvent(String eventName, JSONObject properties) {
        StatReporter.getInstance(getApplication()).enqueueStat(eventName, properties);
    }

    public static Application getApplication() {
        return AdConfigManager.getApplication();
    }

    public static SceneAdSdkParams getParams() {
        return AdConfigManager.getParams();
    }

    /** 当前显示的 Activity */
    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    public static MdidInfo getMdidInfo() {
        return AdConfigManager.getDeviceIds();
    }

    /** 渠道 */
    public static String getChannel() {
        return AdConfigManager.getChannel();
    }

    /** 应用的拦截器只弱引用留住的启动: 在它们运行前由这里持有 */
    private static final Set<Runnable> heldLaunches = ConcurrentHashMap.newKeySet();

    /** 打开 SDK 的页面: 跳转动作 (JSON) 交给动作路由; 应用的拦截器 (RunInterceptorHolder) 可先留住它 */
    public static void launchSceneSdkPage(Context context, String action) {
        // An anonymous class is used instead of a lambda so that run can pass itself to
        // heldLaunches.remove; a lambda in this static method has no way to refer to itself.
        Runnable launch = new Runnable() {
            @Override
            public void run() {
                // Removing first means a held launch drops out of the set once the interceptor
                // finally runs it; for a launch that was never held, the removal finds nothing.
                heldLaunches.remove(this);
                ActionRouter.handleOpenRequest(context, action);
            }
        };
        // Otherwise the launch runs at once on the calling thread and nothing is added to the set.
        if (RunInterceptorHolder.shouldIntercept(launch)) {
            heldLaunches.add(launch);
        } else {
            launch.run();
        }
    }

    /** 退出登录: 防沉迷 SDK 在当前页面上确认后清除保存的登录 */
    public static void logout(Activity activity) {
        // registerCallback(null) runs only when SupportManager reports no service; otherwise the
        // existing service is used directly.
        if (((ServiceProvider) SupportManager.getInstance()).getService() == null) {
            SupportManager.getInstance().registerCallback(null); // 登录流程未打开时, 会话按 SupportManager 的方式建立
        }
        ((ServiceProvider) SupportManager.getInstance()).getService().logout(null);
    }

    /** 场景 SDK 页面的启动来源 (网页设置) */
    public static void setSceneStartFrom(String startFrom) {
        sceneStartFrom = startFrom;
    }

    /** 调试时指定的设备号 */
    public static void setDeviceImei(String imei) {
        deviceImei = imei;
    }

    /**
     * Returns only what setDeviceImei stored, and null until that method is called.
     */
    public static String getDeviceImei(Context context) {
        return deviceImei;
    }

    /** 是否弹出调试提示 */
    public static boolean isDebug() {
        return AdConfigManager.isDebug();
    }

    public static String getUserId() {
        return AdConfigManager.getUserInfo().getUserId();
    }

    public static void setUserId(String userId) {
        AdConfigManager.getUserInfo().setUserId(userId);
    }

    /** SDK 模块的设置, 取自 SDK 参数 */
    private static final class ModuleService implements IModuleSceneAdService {
        @Override
        public Application getApplication() {
            return AdConfigManager.getApplication();
        }

        @Override
        public int getNetMode() {
            // When getParams returns null, the net mode falls back to 0, just as getPrdId falls
            // back to null.
            return getParams() != null ? getParams().getNetMode() : 0;
        }

        @Override
        public int getAppVersionCode() {
            return AppUtils.getAppVersionCode();
        }

        @Override
        public boolean isDebug() {
            return AdConfigManager.isDebug();
        }

        @Override
        public String getPrdId() {
            return getParams() != null ? getParams().getProductId() : null;
        }

        /** 参数中没有关闭 Android id 的设置 */
        @Override
        public boolean isDisableAndroidId() {
            return false;
        }

        @Override
        public boolean isOnlyPreInit() {
            // Reads the static field on each call, so a later preInit call changes what the module
            // reports.
            return onlyPreInit;
        }

        /** 参数中没有不上传的事件 */
        @Override
        public List<String> getFilterUploadEventList() {
            return Collections.emptyList();
        }
    }
}
