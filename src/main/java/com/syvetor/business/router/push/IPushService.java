/*
 * Declares the push service obtained through the ARouter IProvider lookup. It covers
 * Application-level setup, register and unregister, per-Activity attach and detach, the client id
 * and push info, alias binding, showing and clearing notifications, and handling the content of a
 * clicked push.
 */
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

    /**
     * Declared as a pair with unregister; neither takes arguments or reports a result.
     */
    void register();

    void unregister();

    void attachActivity(Activity activity);

    void detachActivity(Activity activity);

    String getClientId();

    String getPushInfo();

    void bindAlias(String alias);

    void clearNotifications();

    /**
     * 推送的通知: nameTitle/phoneContent 中的名字与号码占位替换后代替标题与内容, style 为图片的位置 (1 右, 2 左, 3 无大图标),
     * imgUrl 为图片, soundKey 选提示音
     */
    void showNotification(Context context, int notifyId, PendingIntent pendingIntent, String title, String content, String nameTitle, String phoneContent, int style, String imgUrl, String soundKey);

    /**
     * 处理推送点击带来的内容
     */
    void handlePush(String pushContent);

    /**
     * 用户信息更新后同步到推送
     */
    void onUserInfoUpdated();
}
