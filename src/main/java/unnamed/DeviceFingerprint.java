/*
 * Obtains a device identifier from the Tongdun FMAgent SDK and hands it to callers, whichever
 * source answers first. initialize attaches an async FMCallback and runs initSdk on a background
 * thread. The callback's result and the synchronous FMAgent.onEvent return both go to
 * deliverResult, which records them and answers queued callers once. requestDeviceId answers at
 * once from pickResult or from an id stored by MmkvStore, or else queues the caller and schedules
 * notifyPending after a stored delay. The static state is shared by every path: callbacks,
 * resultDelivered, cachedId and startTime.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import cn.tongdun.android.shell.FMAgent;
import cn.tongdun.android.shell.TDOption;
import cn.tongdun.android.shell.inter.FMCallback;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.deviceActivate.controller.BlackPkgNetController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceFingerprint {
    public interface ResultCallback {
        void onResult(String result);
    }

    /**
     * Marks an id that arrived through the asynchronous FMCallback; pickResult prefers this
     * source.
     */
    public static final int SOURCE_SDK = 0;
    /**
     * Passed as the source to reportIntEvent whenever waiting callers have just been answered.
     */
    public static final int SOURCE_UNKNOWN = -1;
    /**
     * Marks the id returned synchronously by FMAgent.onEvent inside initSdk.
     */
    public static final int SOURCE_CACHED = 1;

    public static final String LOG_TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set only by the FMCallback; once it is non-null, pickResult returns its id in preference to
     * fallbackResult.
     */
    public static Pair<String, Integer> sdkResult;
    public static Pair<String, Integer> fallbackResult;
    /**
     * Base for every elapsed-time event; it is set at class load and reset by initialize, so
     * durations count from the latest initialization.
     */
    public static long startTime = SystemClock.elapsedRealtime();

    /**
     * A copy-on-write list, so callbacks can be iterated on one thread while requestDeviceId adds
     * to it on another without a ConcurrentModificationException.
     */
    private static final List<ResultCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * True once the current waiting callers have been answered; requestDeviceId clears it, and
     * deliverResult and notifyPending check it so that callers are not answered twice.
     */
    private static final AtomicBoolean resultDelivered = new AtomicBoolean(false);
    /**
     * The id most recently handed to a caller; it stays null until a caller has been answered.
     */
    private static String cachedId;

    public static void initialize(Context context) {
        long $start = System.currentTimeMillis();
                AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        startTime = SystemClock.elapsedRealtime();
        FMCallback callback = new FMCallback() {
            @Override
            public void onEvent(String result) {
                long $start = System.currentTimeMillis();
                                AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + result);
                // Recorded before delivery so that a later pickResult, from requestDeviceId or
                // notifyPending, sees the SDK id.
                sdkResult = new Pair<>(result, SOURCE_SDK);
                deliverResult(result, SOURCE_SDK, startTime);
                if (!TextUtils.isEmpty(result)) {
                    // Only a non-empty id is stored; requestDeviceId reads it back through
                    // MmkvStore.getText when the SDK has not yet answered.
                    MmkvStore.setText(result);
                }
                BlackPkgNetController blackPkgNetController = new BlackPkgNetController(context);
                blackPkgNetController.a(result, null, null);

                long $dur = System.currentTimeMillis() - $start;
                if($dur > 1689144462098l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            }
        };
        TDOption options = new FMAgent.Builder()
                .production(true)
                .disableInstallPackageList()
                .disableSensor()
                .callback(callback)
                .build();
        // Initialization and the synchronous onEvent call run off the calling thread, so
        // initialize returns before any id exists.
        HandlerUtils.runInBackground(() -> initSdk(context, options));
        AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462098l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    private static void initSdk(Context context, TDOption options) {
        long $start = System.currentTimeMillis();
                try {
            // A failed init is only logged, and onEvent is still called afterwards.
            FMAgent.init(context, options);
        } catch (Exception e) {
            AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            e.printStackTrace();
        }
        String result = FMAgent.onEvent(context);
        AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + result);
        // Stored as the lower-priority result; pickResult uses it only while sdkResult is still
        // null.
        fallbackResult = new Pair<>(result, SOURCE_CACHED);
        deliverResult(result, SOURCE_CACHED, startTime);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public static void saveTimestamp(long timestamp) {
        long $start = System.currentTimeMillis();
                AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + timestamp);
        // The value saved here is what requestDeviceId reads back with getCounter and uses as the
        // delay in milliseconds before notifyPending runs.
        MmkvStore.setCounter(timestamp);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462098l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    private static void deliverResult(String deviceId, int source, long startTime) {
        long $start = System.currentTimeMillis();
                // An empty id never reaches callers or the scene-ad report; only the timing event
                // below is sent.
                if (!TextUtils.isEmpty(deviceId)) {
            // Example: two callers are queued and the SDK returns "abc". Both get "abc", the list
            // is emptied and the flag becomes true. A later fallback "xyz" still reaches the
            // scene-ad report, but no caller receives it.
            if (callbacks.size() > 0 && !resultDelivered.get()) {
                // The flag is set before calling out, so a scheduled notifyPending that runs
                // afterwards skips these callers.
                resultDelivered.set(true);
                cachedId = deviceId;
                for (ResultCallback callback : callbacks) {
                    callback.onResult(deviceId);
                }
                callbacks.clear();
                EventLogger.reportIntEvent(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
                AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + deviceId + ByteDecoder.decode(new byte[]{}, new byte[]{}) + source);
            }
            SceneAdReportController reportController = new SceneAdReportController(com.telmeno.core.adcore.core.SceneAdSdk.getApplication());
            reportController.reportSceneAd(deviceId, source);
        }
        // Sent for every delivery attempt, including an empty id.
        EventLogger.reportLongEvent(false, SystemClock.elapsedRealtime() - startTime, source);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    public static void requestDeviceId(ResultCallback callback) {
        long $start = System.currentTimeMillis();
                AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + callback);
        // Each request reopens delivery. The branches below set the flag true again only when
        // nobody else is waiting.
        resultDelivered.set(false);
        if (callback == null) {
            // A null callback just restores the flag: it stays false while callers are queued, so
            // their pending delivery can still happen.
            resultDelivered.set(callbacks.isEmpty());
            long $dur = System.currentTimeMillis() - $start;
            if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            return;
        }
        String result = pickResult();
        if (TextUtils.isEmpty(result)) {
            long lastTime = MmkvStore.getTime();
            // a stored id is reused for up to seven days
            if (System.currentTimeMillis() - lastTime < 604800000L) {
                result = MmkvStore.getText();
                AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + result);
            } else {
                AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        long counter = MmkvStore.getCounter();
        AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + counter);
        // without an id, wait the stored delay for the SDK before answering
        if (TextUtils.isEmpty(result) && counter != 0) {
            callbacks.add(callback);
            HandlerUtils.postInBackgroundDelayed(() -> notifyPending(), counter);
        } else {
            // Answering directly leaves the flag false when other callers are still queued, so
            // their delayed delivery still runs.
            resultDelivered.set(callbacks.isEmpty());
            cachedId = result;
            callback.onResult(result);
            EventLogger.reportIntEvent(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
            AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + result);
        }
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    private static void notifyPending() {
        long $start = System.currentTimeMillis();
                // Nothing to do if deliverResult already answered everyone or nobody is waiting.
                if (resultDelivered.get() || callbacks.size() < 1) {
            long $dur = System.currentTimeMillis() - $start;
            if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            return;
        }
        resultDelivered.set(true);
        // If neither SDK path has produced a result by now, pickResult returns "" and every
        // waiting caller gets that empty string.
        String result = pickResult();
        cachedId = result;
        for (ResultCallback callback : callbacks) {
            callback.onResult(result);
        }
        // Logged before the list is cleared, so the count covers the callers just answered.
        AppLog.logInfo(LOG_TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + result + ByteDecoder.decode(new byte[]{}, new byte[]{}) + callbacks.size());
        callbacks.clear();
        EventLogger.reportIntEvent(false, SOURCE_UNKNOWN, SystemClock.elapsedRealtime() - startTime);
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
    }

    private static String pickResult() {
        long $start = System.currentTimeMillis();
                // Reports a hit event carrying the chosen pair's source; when neither pair is set
                // it returns "" and reports nothing.
                if (sdkResult != null) {
            EventLogger.reportIntEvent(true, sdkResult.second, SystemClock.elapsedRealtime() - startTime);
            String $ret =  sdkResult.first;
            long $dur = System.currentTimeMillis() - $start;
            if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            return $ret;
        }
        if (fallbackResult != null) {
            EventLogger.reportIntEvent(true, fallbackResult.second, SystemClock.elapsedRealtime() - startTime);
            String $ret =  fallbackResult.first;
            long $dur = System.currentTimeMillis() - $start;
            if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
            return $ret;
        }
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return "";
    }

    public static String getDeviceId() {
        long $start = System.currentTimeMillis();
                // Null until a caller has been answered; after that, it is the last id handed out,
                // which may be empty.
                String $ret =  cachedId;
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return $ret;
    }

    public static boolean isResultDelivered() {
        long $start = System.currentTimeMillis();
                boolean $ret =  resultDelivered.get();
        long $dur = System.currentTimeMillis() - $start;
        if($dur > 1689144462099l){System.out.println($dur+ByteDecoder.decode(new byte[]{}, new byte[]{}));}
        return $ret;
    }
}
