/*
 * Holds back page launches while interception is on, and replays them when interception is turned
 * off. interceptRun looks up the callback registered with AppPrefsManager. Only if that callback
 * is an ADSdkPageLaunchChecker does it ask it to check the launcher, so queuing happens in the
 * registered instance, not necessarily in this one. setIsIntercept(false) runs each cached
 * launcher that can still be reached and then empties the cache.
 */
package com.syvetor.business.scenead;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.syvetor.business.utils.AppPrefsManager;

import unnamed.RunInterceptor;

/**
 * 广告sdk在启动页面之前，对页面的启动进行拦截，缓存在ADSdkPageLaunchChecker类中。
 * 取消拦截后，再恢复对缓存的页面的加载
 */
public class ADSdkPageLaunchChecker implements RunInterceptor<Runnable> {
    // 缓存广告sdk的页面启动任务，最终统一调用runnable.run()启动
    private List<WeakReference<Runnable>> mAdSdkPageLauncherCache;

    private boolean mIsIntercept = false;

    @Override
    public boolean interceptRun(Runnable adSdkPageLauncher) {
        RunInterceptor callback = AppPrefsManager.getInstance().getCallback();
        if (callback != null && callback instanceof ADSdkPageLaunchChecker) {
            ADSdkPageLaunchChecker checker = (ADSdkPageLaunchChecker) callback;
            return checker.check(adSdkPageLauncher);
        }
        return false;
    }

    //设置是否拦截
    public void setIsIntercept(boolean isIntercept) {
        mIsIntercept = isIntercept;

        if (!mIsIntercept) {
            // run all
            run();
        }
    }

    public boolean check(Runnable adSdkPageLauncher) {
        if (mIsIntercept) {
            add(adSdkPageLauncher);
            return true;
        }

        return false;
    }

    /**
     * Stores only a weak reference. A launcher that nothing else holds can be collected before
     * replay, and run then skips it.
     */
    private void add(Runnable adSdkPageLauncher) {
        synchronized (this) {
            if (null == mAdSdkPageLauncherCache) {
                mAdSdkPageLauncherCache = new ArrayList<>();
            }
            final WeakReference<Runnable> value = new WeakReference<>(adSdkPageLauncher);
            mAdSdkPageLauncherCache.add(value);
        }
    }

    private void run() {
        synchronized (this) {
            if (null == mAdSdkPageLauncherCache) {
                return;
            }

            // Launchers run in insertion order, on the thread that called setIsIntercept(false),
            // while the lock is held.
            for (WeakReference<Runnable> runnable : mAdSdkPageLauncherCache) {
                if (null == runnable || null == runnable.get()) {
                    continue;
                }

                runnable.get().run();
            }

            // Clearing after the loop drops both the entries that ran and those that were
            // collected, so each cached entry is replayed at most once.
            mAdSdkPageLauncherCache.clear();
        }
    }
}
