/*
 * Tracks ad clicks on apps that are not yet installed and reports each one as an install once the
 * package shows up on the device. addPendingInstall records a click keyed by package name in a
 * concurrent map, and scheduleCheck posts checkInstalls to a dedicated looper thread. That thread
 * reports installed packages, drops records older than 72 hours and, while any remain, reposts
 * itself one minute later. The map is restored from MMKV in the constructor and written back as
 * JSON on a single-thread executor after each check. Every public entry point returns early when
 * AdConfigManager says ads are disabled.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdInstallTracker {
    private static final String logTag = ByteDecoder.decode(new byte[]{},new byte[]{});
    private final MMKV mmkv;
    private static final String legacyKey = ByteDecoder.decode(new byte[]{},new byte[]{});
    private static final String storageKey = ByteDecoder.decode(new byte[]{},new byte[]{});
    /**
     * Keyed by package name, so a second click on the same app replaces the first record; it is
     * concurrent because callers add entries while the looper thread iterates over the map and
     * removes from it.
     */
    private final Map<String, ClickRecord> trackedInstalls = new ConcurrentHashMap<>();
    /**
     * Created by the first scheduleCheck call and then reused for the life of the singleton.
     */
    private TrackerThread trackerThread;

    /**
     * Private, so the only instance comes from SingletonHolder; a missing or empty stored string
     * leaves the map empty, and a null parse result is ignored.
     */
    private AdInstallTracker() {
        this.mmkv = MmkvProvider.getMmkv(ByteDecoder.decode(new byte[]{},new byte[]{}));
        String json = mmkv.decodeString(ByteDecoder.decode(new byte[]{},new byte[]{}));
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic value type, so Gson builds ClickRecord objects
            // rather than plain maps.
            Map<String, ClickRecord> savedCache = GsonUtils.fromJson(json, new TypeToken<Map<String, ClickRecord>>() {
            }.getType());
            if (savedCache != null) {
                trackedInstalls.putAll(savedCache);
            }
        }
    }

    /**
     * Returns the one instance; the JVM initializes the holder class on first access, which runs
     * the constructor exactly once.
     */
    public static AdInstallTracker getInstance() {
        long start=System.currentTimeMillis();
        AdInstallTracker result=SingletonHolder.INSTANCE;
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Starts the check loop for records already in the map, such as ones restored from storage,
     * without adding a new one; it does nothing when ads are disabled or nothing is tracked.
     */
    public void triggerCheck() {
        long start=System.currentTimeMillis();
        if (!AdConfigManager.getInstance().isAdEnabled()) {
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        if(trackedInstalls.isEmpty()){
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        scheduleCheck();
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Entry point for a new click: ignored when ads are disabled or the argument is null,
     * otherwise handed to recordInstall.
     */
    public void addPendingInstall( PendingAdInstall pendingInstall) {
        long start=System.currentTimeMillis();
        if (!AdConfigManager.getInstance().isAdEnabled()) {
            AppLog.logInfo(logTag,ByteDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        if(pendingInstall==null){
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }

        recordInstall(pendingInstall);

        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * An app that is already installed at click time is not tracked, so no install is ever
     * reported for it. The record keeps the bean as a JSON string so it survives the MMKV round
     * trip; the map is saved only when the scheduled check runs.
     */
    private void recordInstall(PendingAdInstall pendingInstall) {
        long start=System.currentTimeMillis();
        ClickRecord record = new ClickRecord();
        String packageName = pendingInstall.getPackageName();
        if (AppUtils.isAppInstalled(packageName)) {
            AppLog.logInfo(logTag, packageName + ByteDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        record.setPackageName(packageName);
        record.setClickTime(pendingInstall.getTimestamp());
        record.setBeanJson(GsonUtils.toJson(pendingInstall.bean));
        // Replaces any earlier record for the same package, so the latest click time and bean win.
        trackedInstalls.put(packageName, record);

        scheduleCheck();
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Posts a check with no delay; because scheduleTask first clears pending posts, repeated calls
     * collapse into one immediate run instead of piling up.
     */
    private void scheduleCheck() {
        long start=System.currentTimeMillis();
        if (trackerThread == null) {
            trackerThread = new TrackerThread(this::checkInstalls);
            trackerThread.startLooper();
        }

        if (!trackedInstalls.isEmpty()) {
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}));
            trackerThread.scheduleTask(0);
        }
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Runs on the tracker thread and handles each record in one of three ways. Expired records are
     * dropped unreported. Installed packages have their stored bean rebuilt, marked as installed
     * and passed to StatisticsReporter. The rest stay for the next pass.
     */
    private void checkInstalls() {
        long start=System.currentTimeMillis();
        if (trackedInstalls.isEmpty()) {
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}));
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}));
        if(AdConfigManager.isDebugMode()){
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}) + trackedInstalls);
        }
        // Names to drop are collected first and removed after the scan, so the map is not changed
        // while its key set is being iterated here.
        Iterator<String> iterator = trackedInstalls.keySet().iterator();
        // Despite its name, this list also receives expired packages, so both kinds leave the map.
        List<String> successfulInstalls = new ArrayList<>();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (trackedInstalls.get(name).isExpired()) {
                AppLog.logInfo(logTag, name + ByteDecoder.decode(new byte[]{},new byte[]{}));
                successfulInstalls.add(name);
                continue;
            }
            if (AppUtils.isAppInstalled(name)) {
                AppLog.logInfo(logTag, name + ByteDecoder.decode(new byte[]{},new byte[]{}));
                String json = trackedInstalls.get(name).getBeanJson();
                // A record without bean JSON is still removed once its app is installed, but
                // nothing is reported for it.
                if (json != null) {
                    StatisticsAdBean bean = GsonUtils.fromJson(json, StatisticsAdBean.class);
                    bean.setInstall(true);
                    StatisticsReporter.reportInstall(bean);
                }
                successfulInstalls.add(name);
            }else{
                AppLog.logInfo(logTag, name + ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
        for (String packageName : successfulInstalls) {
            trackedInstalls.remove(packageName);
        }
        // Saves after every pass, even when nothing was removed.
        scheduleSave();
        if (!trackedInstalls.isEmpty()) {
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}));
            // Polls again in 60,000 ms while any record remains; once the map is empty the loop
            // stops until scheduleCheck is called again.
            trackerThread.scheduleTask(60 * 1000L);
        } else {
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Saving runs off the tracker thread, through the shared single executor.
     */
    private void scheduleSave() {
        long start=System.currentTimeMillis();
        SingleExecutor.getInstance().execute(this::saveTrackedInstalls);
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    private void saveTrackedInstalls() {
        long start=System.currentTimeMillis();
        // Writes the whole map as one JSON string, replacing whatever was stored under storageKey.
        mmkv.encode(storageKey, GsonUtils.toJson(trackedInstalls));
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461840L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Background looper thread that runs one fixed task, posted through its own Handler.
     */
    private static class TrackerThread extends HandlerThread {
        private final Runnable task;
        private Handler handler;

        public TrackerThread(Runnable task) {
            super(ByteDecoder.decode(new byte[]{},new byte[]{}));
            this.task = task;
        }

        /**
         * getLooper blocks until the started thread has prepared its looper, so the Handler exists
         * before scheduleTask is first called.
         */
        private void startLooper() {
            long start=System.currentTimeMillis();
            start();
            if (handler == null) {
                handler = new Handler(getLooper());
            }
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
        }

        // replaces any pending run of the task
        private void scheduleTask(long delay) {
            long start=System.currentTimeMillis();
            // Passing null clears every callback and message on this handler, and the task is the
            // only thing posted to it.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(task, delay);
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461840L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
        }
    }

    /**
     * Holds the instance, so it is created on the first getInstance call rather than when
     * AdInstallTracker is loaded.
     */
    private static class SingletonHolder {
        private static final AdInstallTracker INSTANCE = new AdInstallTracker();
    }
}
