/*
 * Looks up app-wide service objects by route path through ARouter and caches each result in a map
 * keyed by that path. The typed getters pass a decoded path. Several of them pair it with a local
 * implementation class, which is built by reflection, initialised with the application and cached
 * under its class name when routing yields nothing. getAppService falls back to an injected
 * AppDelegate, and getPushService to an inline implementation that logs each call but still shows
 * notifications.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.syvetor.business.download.update.NotificationDownloadCreator;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.router.app.AppDelegate;
import com.syvetor.business.router.app.IAppService;
import com.syvetor.business.router.cocos.CocosServiceImpl;
import com.syvetor.business.router.cocos.ICocosService;
import com.syvetor.business.router.main.IMainService;
import com.syvetor.business.router.push.IPushService;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.ByteDecoder;

import java.util.HashMap;

public class ServiceRouter {
    /**
     * Cache of providers keyed by route path or, for local implementations, by class name.
     */
    private HashMap<String, IProvider> providers = new HashMap<>();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built router.
     */
    private static volatile ServiceRouter instance = null;

    public static ServiceRouter getInstance() {
        // The second check inside the lock stops two threads from both creating a router.
        if (instance == null) {
            synchronized (ServiceRouter.class) {
                if (instance == null) {
                    instance = new ServiceRouter();
                }
            }
        }
        return instance;
    }


    public IAccountService getAccountService() {
        // Uses AccountServiceImpl when the route yields no provider.
        return getService(ByteDecoder.decode(new byte[]{}, new byte[]{}), AccountServiceImpl.class);
    }

    public IAppService getAppService() {
        IAppService appService = getService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Falls back to the AppDelegate given to setAppServiceImpl, which is null until then.
        return appService != null ? appService : appServiceImpl;
    }


    public IPushService getPushService() {
        IPushService apiService = getService(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        if (apiService == null) {
            // 未找到推送服务时返回只打日志的实现 (通知照常显示)
            apiService = new IPushService() {
                // Each method only logs, except showNotification, which also shows the
                // notification.
                @Override
                public void attachActivity(Activity activity) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public String getClientId() {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // Returns an empty id rather than null, as getPushInfo also does.
                    return "";
                }

                @Override
                public void bindAlias(String s) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void clearNotifications() {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));

                }

                @Override
                public void detachActivity(Activity activity) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void init(Context context) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void initApplication(Application application) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void preInit(Application context) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void unregister() {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void showNotification(Context context, int notifyId, PendingIntent pendingIntent, String title, String content, String nameTitle, String phoneContent, int style, String imgUrl, String soundKey) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    // 推送的通知在启动时为推送建好的通道里显示
                    NotificationHelper.getInstance(context).showNotification(context, NotificationDownloadCreator.createTask(), notifyId, pendingIntent, title, content, nameTitle, phoneContent, style, imgUrl, soundKey);
                }

                @Override
                public void register() {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));

                }

                @Override
                public String getPushInfo() {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    return "";
                }

                @Override
                public void handlePush(String pushContent) {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onUserInfoUpdated() {
                    LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
        }
        return apiService;
    }

    public IMainService getMainService() {
        // Same fallback pattern, with MainServiceImpl as the local implementation.
        return getService(ByteDecoder.decode(new byte[]{}, new byte[]{}), MainServiceImpl.class);
    }

    public ICocosService getCocosService() {
        return getService(ByteDecoder.decode(new byte[]{}, new byte[]{}), CocosServiceImpl.class);
    }

    public <T extends IProvider> T getService(String serviceName) {
        // An empty or null path returns null and nothing is cached.
        if (TextUtils.isEmpty(serviceName)) {
            return null;
        }
        if (providers.containsKey(serviceName)) {
            // Unchecked cast: a caller asking for the wrong type fails with ClassCastException at
            // the call site.
            return (T) providers.get(serviceName);
        }
        IProvider api = null;
        try {
            // Any exception is printed and null is returned without caching, so a later call tries
            // the route again.
            api = (IProvider) ARouter.getInstance().build(serviceName).navigation();
            // A null result is stored too, so later calls for the same path get null from the
            // cache without asking ARouter again.
            providers.put(serviceName, api);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) api;
    }

    /**
     * 路由表里找不到时 (隐藏的路径、没有生成的路由表), 用程序自己的实现, 创建一次
     */
    private synchronized <T extends IProvider> T getService(String serviceName, Class<? extends T> implClass) {
        // A routed provider wins; otherwise a local instance already cached under the class name
        // is reused.
        T api = getService(serviceName);
        if (api == null) {
            api = (T) providers.get(implClass.getName());
        }
        if (api == null) {
            try {
                // Needs a no-arg constructor; any reflective failure becomes an
                // IllegalStateException rather than a null return.
                api = implClass.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // init runs once with the application context before the instance is cached and
            // returned.
            api.init(Utils.getApp());
            providers.put(implClass.getName(), api);
        }
        return api;
    }

    /**
     * Set by the app through setAppServiceImpl; getAppService reads it as its fallback.
     */
    public AppDelegate appServiceImpl;

    public AppDelegate getAppServiceImpl() {
        return appServiceImpl;
    }

    public void setAppServiceImpl(AppDelegate appServiceImpl) {
        this.appServiceImpl = appServiceImpl;
    }
}
