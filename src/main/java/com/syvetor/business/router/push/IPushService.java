package com.syvetor.business.router.push;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送服务
 */
public interface IPushService extends IProvider {

    void preInit(Application application);

    void initApplication(Application application);

    void register();

    void unregister();

    void attachActivity(Activity activity);

    void detachActivity(Activity activity);

    String getClientId();

    String getPushInfo();

    void bindAlias(String alias);

    void clearNotifications();

    void showNotification(Context context, int notifyId, PendingIntent pendingIntent, String title, String content, String channelId, String channelName, int channelImportance, String chatId, String dateStr);

    /**
     * 处理推送点击带来的内容
     */
    void handlePush(String pushContent);

    /**
     * 用户信息更新后同步到推送
     */
    void onUserInfoUpdated();
}
