/*
 * Keeps a process-wide cache of preloaded ad loaders, one per position id, each stamped with its
 * load time and treated as stale once expireMillis has passed. preloadWithForce skips ids that are
 * fresh in the cache or already loading. When five loads are in flight it queues the request;
 * otherwise it starts an AdWorker and marks the request as loading. Each load callback, success or
 * failure, clears the loading mark, starts the next queued request and may trigger a refresh of
 * stale entries. Callers read entries with getLoader, or remove them with takeLoader and
 * removeLoaderIfSame.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.SceneAdSdk;
import com.telmeno.core.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreloadManager {

    private static final String TAG;
    /**
     * Limit on concurrent loads, compared against the size of loadingRequests: with 5 in flight, a
     * sixth request goes to pendingQueue instead of starting.
     */
    private static final int MAX_PENDING;
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built instance.
     */
    private static volatile AdPreloadManager instance;
    /**
     * Keyed by the value of request.c(); loadTimes holds the matching timestamps that isExpired
     * checks, and both are written together in onAdLoaded.
     */
    private ConcurrentMap<String, AdLoader> loaderCache;
    private ConcurrentMap<String, Long> loadTimes;
    /**
     * Static, so setExpireMinutes on the singleton changes the lifetime for every cached entry,
     * including ones already stored.
     */
    private static long expireMillis;
    /**
     * A plain HashSet, so isLoading, markLoading and removeLoading all go through the read-write
     * lock.
     */
    private volatile Set<SceneAdRequest> loadingRequests;
    /**
     * Starts at 0, so the first call to refreshCachedAds that finds nothing loading or queued
     * passes the time check.
     */
    private volatile long lastRefreshTime;
    private ReadWriteLock lock;
    /**
     * Holds requests that arrived while MAX_PENDING loads were running; loadNextQueued takes at
     * most one per finished load.
     */
    private Queue<SceneAdRequest> pendingQueue;

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static AdPreloadManager getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (AdPreloadManager.class) {
                if (instance == null) {
                    instance = new AdPreloadManager();
                }
            }
        }
        AdPreloadManager result = instance;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    private AdPreloadManager() {
        loaderCache = new ConcurrentHashMap<>();
        loadTimes = new ConcurrentHashMap<>();
        this.loadingRequests = new HashSet<>();
        this.lock = new ReentrantReadWriteLock();
        this.pendingQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Minutes become milliseconds, e.g. 45 gives 2,700,000; 0 or a negative value makes every
     * entry count as expired, because elapsed time is always at least 0.
     */
    public void setExpireMinutes(int minutes) {
        long startTime = System.currentTimeMillis();
        expireMillis = TimeUnit.MINUTES.toMillis(minutes);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An id with no recorded load time counts as expired; otherwise it expires once now minus the
     * load time reaches expireMillis, e.g. a load at t is still fresh at t + 2,699,999 ms and
     * expired at t + 2,700,000 ms.
     */
    private boolean isExpired(String positionId) {
        long startTime = System.currentTimeMillis();
        Long loadTime = this.loadTimes.get(positionId);
        boolean expired = loadTime == null || (System.currentTimeMillis() - loadTime >= expireMillis);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return expired;
    }

    /**
     * Matches on the c() value rather than on set membership, so a different request object with
     * the same id still counts as loading.
     */
    private boolean isLoading(SceneAdRequest request) {
        long startTime = System.currentTimeMillis();
        this.lock.readLock().lock();
        try {
            for (SceneAdRequest loading : this.loadingRequests) {
                if (loading.c().equals(request.c())) {
                    return true;
                }
            }
            return false;
        } finally {
            this.lock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    private void markLoading(SceneAdRequest request) {
        long startTime = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            this.loadingRequests.add(request);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Collects the matches first and removes them afterwards, because removing from the HashSet
     * while iterating it would throw ConcurrentModificationException; every request with this id
     * is removed, not just one.
     */
    private void removeLoading(String positionId) {
        long startTime = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            List<SceneAdRequest> toRemove = new ArrayList<>();
            for (SceneAdRequest request : this.loadingRequests) {
                if (request.c().equals(positionId)) {
                    toRemove.add(request);
                }
            }
            this.loadingRequests.removeAll(toRemove);
        } finally {
            this.lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    public void preload(Activity activity, SceneAdRequest request) {
        long startTime = System.currentTimeMillis();
        preloadWithForce(activity, request, false);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Checks run in order: a fresh cached loader wins, then an in-flight load with the same id,
     * then the concurrency cap; only if all three pass does a new load start.
     */
    public void preloadWithForce(Activity activity, SceneAdRequest request, boolean forceCache) {
        long startTime = System.currentTimeMillis();
        if (activity == null || activity.getApplicationContext() == null) {
            AppLog.logWarn(null, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        // request must be non-null; c() is called on it without a check.
        final String positionId = request.c();

        if (this.loaderCache.get(positionId) != null && !isExpired(positionId)) {
            AppLog.logVerbose(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (isLoading(request)) {
            AppLog.logVerbose(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Reads the set size without the lock, so the count can be off by a load that starts or
        // finishes at the same time.
        if (this.loadingRequests.size() >= MAX_PENDING) {
            enqueue(request);
            AppLog.logVerbose(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        AppLog.logVerbose(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);

        // setUseCache is always true; only forceCache depends on the caller, and preload always
        // passes false.
        AdWorkerParams params = new AdWorkerParams();
        params.setUseCache(true);
        params.setForceCache(forceCache);
        final AdWorker adWorker = new AdWorker(activity, request, params);
        // Both callbacks capture positionId and adWorker from this call, so each one cleans up
        // exactly the id it started.
        adWorker.b(new NoOpAdListener() {
            @Override
            public void onAdLoaded() {
                long callbackStart = System.currentTimeMillis();
                AdLoader loader = adWorker.L();
                if (loader != null ) {

                    // The loader's toCache() result is stored, not the loader itself, and the
                    // timestamp written next restarts its expiry window.
                    AdPreloadManager.this.loaderCache.put(positionId, loader.toCache());
                    AdPreloadManager.this.loadTimes.put(positionId, System.currentTimeMillis());
                    AppLog.logVerbose(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                }
                // Runs whether or not a loader came back, so a load that finishes without a loader
                // still frees its slot and lets the queue advance.
                AdPreloadManager.this.removeLoading(positionId);
                AdPreloadManager.this.loadNextQueued();
                AdPreloadManager.this.refreshCachedAds();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1689144461773L) {
                    System.out.println(callbackElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            @Override
            public void onAdFailed(String message) {
                long callbackStart = System.currentTimeMillis();
                AdPreloadManager.this.removeLoading(positionId);
                AdPreloadManager.this.loadNextQueued();
                AppLog.logError(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
                AdPreloadManager.this.refreshCachedAds();
                long callbackElapsed = System.currentTimeMillis() - callbackStart;
                if (callbackElapsed > 1689144461773L) {
                    System.out.println(callbackElapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        });
        // The request is marked before z() is called, so if a callback ran during z(), its
        // removeLoading would already find the entry to clear.
        markLoading(request);
        adWorker.z();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void enqueue(SceneAdRequest request) {
        long startTime = System.currentTimeMillis();
        this.pendingQueue.add(request);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Does nothing if no top activity is available; the polled request is then left in the queue.
     * A request with an empty id is dropped, and one that reaches the cap again is queued again by
     * preload.
     */
    private void loadNextQueued() {
        long startTime = System.currentTimeMillis();
        Activity activity = SceneAdSdk.getTopActivity();
        if (activity != null) {
            SceneAdRequest request = this.pendingQueue.poll();
            if (request != null && !TextUtils.isEmpty(request.c())) {
                preload(activity, request);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * A null or empty list does nothing; each id is wrapped in a new SceneAdRequest and goes
     * through the same checks as preload.
     */
    public void preloadAll(Activity activity, List<String> positionIds) {
        long startTime = System.currentTimeMillis();
        if (positionIds != null && !positionIds.isEmpty()) {
            for (String positionId : positionIds) {
                preload(activity, new SceneAdRequest(positionId));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * An entry that is present but expired returns null and stays in the map until takeLoader,
     * removeLoaderIfSame or a reload replaces it.
     */
    public AdLoader getLoader(String positionId) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = this.loaderCache.get(positionId);
        if (loader != null && !isExpired(positionId)) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return loader;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * A null id returns null before getLoader is called; otherwise only a fresh entry is removed
     * and returned, so each cached loader is handed out at most once.
     */
    public AdLoader takeLoader(String positionId) {
        long startTime = System.currentTimeMillis();
        if (positionId == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
        if (getLoader(positionId) != null) {
            AdLoader loader = this.loaderCache.remove(positionId);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1689144461774L) {
                System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return loader;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return null;
    }

    /**
     * Compares by identity, so the entry is removed only if the map still holds this exact object
     * and not a newer loader stored for the same id.
     */
    public void removeLoaderIfSame(String positionId, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (this.loaderCache.get(positionId) == loader) {
            this.loaderCache.remove(positionId);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Reloads missing or expired cached ads once nothing is loading or queued.
    private void refreshCachedAds() {
        long startTime = System.currentTimeMillis();
        long now = System.currentTimeMillis();
        // Runs at most once per expiry window and only when nothing is loading or queued; with a
        // 45-minute window, a call 10 minutes after the last refresh does nothing.
        if (now - this.lastRefreshTime >= expireMillis && this.loadingRequests.size() == 0 && this.pendingQueue.size() == 0) {
            AppLog.logInfo(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            this.lastRefreshTime = now;
            // Reloads use the request kept in each stale loader; each preload passes its expiry
            // check because the entry is stale, and the old loader stays readable by
            // removeLoaderIfSame until onAdLoaded overwrites it.
            for (String positionId : this.loaderCache.keySet()) {
                if (this.loaderCache.get(positionId) == null || this.isExpired(positionId)) {
                    Activity activity = SceneAdSdk.getTopActivity();
                    if (activity != null) {
                        AdLoader loader = this.loaderCache.get(positionId);
                        if (loader != null) {
                            preload(activity, loader.getSceneAdRequest());
                        }
                    }
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1689144461774L) {
            System.out.println(elapsed + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    static {
        TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
        // Same cap that preloadWithForce checks before queuing.
        MAX_PENDING = 5;
        instance = null;
        // Default lifetime of 45 minutes, i.e. 2,700,000 ms, until setExpireMinutes changes it.
        expireMillis = TimeUnit.MINUTES.toMillis(45);
    }
}
