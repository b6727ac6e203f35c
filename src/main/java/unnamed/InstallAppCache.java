/*
 * Process-wide singleton that keeps installed-app data in static concurrent maps keyed by package
 * name. getInstance creates the single instance lazily with double-checked locking, and put stores
 * entries in installedApps.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.adcore.installReminder.data.InstallAppData;

import com.syvetor.vipgift.ByteDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstallAppCache {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * locking in getInstance.
     */
    private static volatile InstallAppCache instance;
    private static Map<String, InstallAppData> installedApps = new ConcurrentHashMap<>();
    private static Map<String, InstallAppData> pendingApps = new ConcurrentHashMap<>();

    private InstallAppCache() {
    }

    public static InstallAppCache getInstance() {
        long t1 = System.currentTimeMillis();
        if (instance == null) {
            synchronized (InstallAppCache.class) {
                if (instance == null) {
                    instance = new InstallAppCache();
                }
            }
        }
        InstallAppCache installAppCache = instance;
        print(t1);
        return installAppCache;
    }


    public void put(String packageName, InstallAppData appData) {
        long t1 = System.currentTimeMillis();
        // ConcurrentHashMap rejects null keys and values, so this guard drops empty names and null
        // data instead of throwing; a repeated package name replaces the earlier entry.
        if (!TextUtils.isEmpty(packageName) && appData != null) {
            installedApps.put(packageName, appData);
        }
        print(t1);
    }

    public void refresh(InstallAppData appData) {
        long t1 = System.currentTimeMillis();
        print(t1);
    }


    public void remove(String packageName) {
        long t1 = System.currentTimeMillis();
        print(t1);
    }

    // 耗时超过阈值时输出耗时
    private static void print(long t1) {
        long l = System.currentTimeMillis() - t1;
        if (l > 1689144462006L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
