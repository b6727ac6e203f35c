/*
 * Holds the ad-source configurations, keyed by ad source ID, in a single shared instance loaded
 * from AdSourceConfigCache. init or initialize must run before getInstance, which otherwise throws
 * IllegalStateException. reset clears the current map and loads it again through init. getConfigs
 * and getConfig read the loaded map and return an empty map or null when nothing is there.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.cache.AdSourceConfigCache;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceConfigManager {
    public static final String TAG;
    private static AdSourceConfigManager instance;
    /**
     * Swapped for the cache's map on every initialize; it starts as an empty HashMap only until
     * the first load.
     */
    private Map<String, AdSourceIDConfig> configs;
    static {
        TAG = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
        instance = null;
    }

    /**
     * Never creates the instance itself: calling it before init or initialize throws
     * IllegalStateException.
     */
    public static AdSourceConfigManager getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            IllegalStateException exception = new IllegalStateException(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1689144461839L) {
                System.out.println(endTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw exception;
        }
        AdSourceConfigManager manager = instance;
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1689144461839L) {
            System.out.println(endTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return manager;
    }

    /**
     * Passes a null context, which initialize does not use.
     */
    public static void init() {
        long startTime = System.currentTimeMillis();
        initialize((Context) null);
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1689144461839L) {
            System.out.println(endTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Creates the instance on first call only; later calls keep the same instance and just reload
     * its map, so references held by callers remain valid.
     */
    @Deprecated
    public static void initialize(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceConfigManager();
        }
        // Replaces the whole map rather than merging, so entries that are no longer in the cache
        // disappear.
        instance.configs = AdSourceConfigCache.getConfigMap();
        AppLog.logDebug(TAG, com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + instance.configs.toString());
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1689144461839L) {
            System.out.println(endTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Clears the map the instance currently holds before reloading, so any caller still holding
     * the map returned by getConfigs sees it empty; with no instance yet, it behaves like init.
     */
    public static void reset() {
        long startTime = System.currentTimeMillis();
        if (instance != null) {
            instance.configs.clear();
        }
        init();
        long endTime = System.currentTimeMillis() - startTime;
        if (endTime > 1689144461839L) {
            System.out.println(endTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private AdSourceConfigManager() {
        this.configs = new HashMap<>();
    }

    /**
     * With no loaded map, a new empty map is returned, and changes to it are not kept; otherwise
     * the live field is returned, so changes made by the caller affect later lookups.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        long startTime = System.currentTimeMillis();
        if (this.configs == null) {
            HashMap<String, AdSourceIDConfig> map = new HashMap<>();
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1689144461839L) {
                System.out.println(endTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return map;
        }
        Map<String, AdSourceIDConfig> map2 = this.configs;
        long endTime2 = System.currentTimeMillis() - startTime;
        if (endTime2 > 1689144461839L) {
            System.out.println(endTime2 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return map2;
    }

    /**
     * Returns null both when no map is loaded and when the ID is absent, so null alone does not
     * tell the caller which case it was.
     */
    public AdSourceIDConfig getConfig(String adSourceId) {
        long startTime = System.currentTimeMillis();
        if (this.configs == null) {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1689144461839L) {
                System.out.println(endTime + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        } else if (!this.configs.containsKey(adSourceId)) {
            long endTime2 = System.currentTimeMillis() - startTime;
            if (endTime2 > 1689144461839L) {
                System.out.println(endTime2 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        } else {
            AdSourceIDConfig adSourceIDConfig = this.configs.get(adSourceId);
            long endTime3 = System.currentTimeMillis() - startTime;
            if (endTime3 > 1689144461839L) {
                System.out.println(endTime3 + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return adSourceIDConfig;
        }
    }
}
