/*
 * Watches rewarded video displays by key. startMonitor records the ad page class names and
 * registers lifecycle callbacks once. onActivityResumed marks every key whose list holds the
 * resumed class, and stopMonitor removes the key and reports whether it was marked, so a page must
 * resume after startMonitor to count. It also keeps the last material id per type, and the last
 * resumed class for isClickSame.
 */
package com.telmeno.core.adcore.ad.loader.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telmeno.core.adcore.core.AdConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 激励视频展示的监控: 展示期间联盟的广告页面是否真的出现过, 素材是否与上次相同, 点击是否落在广告页面上。
 */
public class AdActionControl implements Application.ActivityLifecycleCallbacks {
    private static final AdActionControl INSTANCE = new AdActionControl();

    /** 监控中: key → 广告页面的类名 */
    private final Map<String, List<String>> monitors = new ConcurrentHashMap<>();
    /** key → 是否出现过广告页面 */
    private final Map<String, Boolean> seen = new ConcurrentHashMap<>();
    /** 素材类型 → 上次的素材 id */
    private final Map<String, String> lastResourceIds = new ConcurrentHashMap<>();
    private String resumedActivity;
    private boolean registered;

    public static AdActionControl getInstance() {
        return INSTANCE;
    }

    /** 开始监控一次展示, activityNames 为联盟广告页面的类名 */
    public void startMonitor(String key, ArrayList<String> activityNames) {
        // Registers only once, and only if the application is set; without it no resumes arrive
        // and stopMonitor returns false.
        if (!registered && AdConfigManager.getApplication() != null) {
            AdConfigManager.getApplication().registerActivityLifecycleCallbacks(this);
            registered = true;
        }
        // Copies the names; a null list throws NullPointerException.
        monitors.put(key, new ArrayList<>(activityNames));
        seen.put(key, false);
    }

    /** 结束监控: 期间是否出现过广告页面 */
    public boolean stopMonitor(String key) {
        monitors.remove(key);
        // A key that was never started or was already stopped gives null, which counts as not
        // shown.
        Boolean shown = seen.remove(key);
        return shown != null && shown;
    }

    /** 记下这类素材的 id: 是否与上次相同 */
    public boolean saveResuourceId(String type, String resourceId) {
        if (resourceId == null) {
            return false;
        }
        // put returns the previous id for this type. For example, saving "a" then "a" gives false
        // then true; saving "b" next gives false.
        String last = lastResourceIds.put(type, resourceId);
        return resourceId.equals(last);
    }

    /** 当前在前台的是否为监控中的广告页面 */
    public boolean isClickSame() {
        // resumedActivity stays at the last resumed class and is null before any resume.
        for (List<String> names : monitors.values()) {
            if (names.contains(resumedActivity)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity.getClass().getName();
        for (Map.Entry<String, List<String>> entry : monitors.entrySet()) {
            if (entry.getValue().contains(resumedActivity)) {
                seen.put(entry.getKey(), true);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
