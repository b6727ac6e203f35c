/*
 * Queues every stat-cache operation as a message on the Handler built in the constructor and runs
 * it in handleMessage: flushing, saving names taken from JSON, saving single Stat objects, and
 * uploading. For an upload, the handler checks the cached count against the requested priority,
 * then runs call() inside a Room transaction. That transaction reads the cached stats and deletes
 * them, and StatUploader turns them into JSON for the callback. A locked database makes
 * retryOnLock resend a copy of the message with a delay. Before each dispatch the handler tries,
 * until it succeeds, to wrap the Room invalidation tracker's runnable so that its exceptions are
 * logged.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.net.JsonSanitizer;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.statistics.cache.repository.Stat;
import com.telmeno.core.statistics.cache.repository.StatRepository;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

final class StatCacheHandler implements Handler.Callback, Callable {
    /**
     * The four message codes (101 to 104) that dispatchMessage switches on; any other what value
     * is ignored.
     */
    private static final int MSG_FLUSH = 100 + 1;
    private static final int MSG_INSERT_JSON = 100 + 2;
    private static final int MSG_UPLOAD = 100 + 3;
    private static final int MSG_SAVE_STAT = 100 + 4;
    /**
     * Becomes true only after the tracker's runnable has been replaced. If the field held null or
     * reflection threw, it stays false and the hook is tried again on the next message.
     */
    private volatile boolean hookInstalled = false;

    /**
     * Wraps a payload after a lock failure so retryOnLock can count attempts; the insert, upload
     * and save cases in dispatchMessage unwrap it before casting.
     */
    private static class RetryMessage {
        int retryCount;
        Object payload;
    }

    private final Handler handler;
    private final StatUploader uploader;
    private final PriorityAware listener;

    /**
     * This object is the Handler callback, so every message posted by the enqueue and request
     * methods arrives in handleMessage. The upload callback is wrapped in a StatUploader that
     * receives each uploaded batch.
     */
    StatCacheHandler(UploadCallback uploader, PriorityAware listener) {
        this.uploader = new StatUploader(uploader);
        this.listener = listener;
        this.handler = StatJsonUtils.createHandler(ByteDecoder.decode(new byte[]{}, new byte[]{}), this);
    }

    /**
     * Posts a flush and returns at once; the repository flush and cleanup run later on the
     * handler.
     */
    void requestFlush() {
         long startTime = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_FLUSH);
        handler.sendMessage(msg);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    void enqueueJson(JSONObject payload) {
         long startTime = System.currentTimeMillis();
        // Sanitizing happens on the caller's thread, so the queued message carries only what
        // JsonSanitizer.sanitize returned.
        JSONObject safePayload = JsonSanitizer.sanitize(payload);
        Message msg = handler.obtainMessage(MSG_INSERT_JSON, safePayload);
        handler.sendMessage(msg);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * With priority 0 the check count < priority can never stop the upload, so an upload runs
     * whenever the cached count is above zero.
     */
    void requestUploadNow() {
         long startTime = System.currentTimeMillis();
        requestUpload(0);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

        /**
         * The priority acts as a minimum cached count. For example, requestUpload(10) uploads
         * nothing while 7 stats are cached, but does upload once 10 are cached; the int is boxed
         * into Message.obj.
         */
        void requestUpload(int priority) {
         long startTime = System.currentTimeMillis();
        Message msg = handler.obtainMessage(MSG_UPLOAD, priority);
        handler.sendMessage(msg);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    void enqueueStat(String eventName, JSONObject payload) {
         long startTime = System.currentTimeMillis();
        // The Stat is built on the caller's thread; only the repository save is deferred to the
        // handler.
        Stat stat = StatJsonUtils.createStat(eventName, payload);
        Message msg = handler.obtainMessage(MSG_SAVE_STAT, stat);
        handler.sendMessage(msg);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean handleMessage(Message msg) {
         long startTime = System.currentTimeMillis();
        if (msg == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return false;
        }
        // The hook is attempted before dispatch, so the database work of this message already runs
        // with the wrapped runnable whenever installation succeeds.
        installInvalidationHook();
        try {
            dispatchMessage(msg);
        } catch (SQLiteDatabaseLockedException e) {
            // The Looper recycles the handled message after handleMessage returns, so a fresh copy
            // made with Message.obtain is the one that gets resent.
            retryOnLock(Message.obtain(msg), e);
        } catch (SQLiteFullException e) {
            // A full database or a disk I/O error is only printed, and the operation in this
            // message is dropped without a retry.
            e.printStackTrace();
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Returning false means the Handler also runs its own handleMessage after this callback.
        return false;
    }

    /**
     * Loads the cached stats and deletes them by session id; runs inside a transaction via call().
     */
    public List<Stat> loadPendingStats() throws Exception {
         long startTime = System.currentTimeMillis();
        // The cleanup runs inside the same transaction, before the read.
        StatRepository.getInstance().cleanUp();
        List<Stat> statList;
        try {
            statList = StatRepository.getInstance().queryAll();
        } catch (Exception e) {
            // A failed query is logged and treated as an empty cache, so nothing is deleted and
            // the upload receives an empty list.
            statList = new ArrayList<>();
            AppLog.logException(ByteDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        List<String> sessionList = new ArrayList<>();
        if (statList.isEmpty()) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return statList;
        }
        // When several stats share a session, the same id is added more than once.
        for (Stat stat : statList) {
            sessionList.add(stat.sessionId);
        }
        // Because call() runs this inside runInTransaction, an exception here rolls back the
        // cleanup and the delete together.
        StatRepository.getInstance().deleteBySessionIds(sessionList);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return statList;
    }

    /**
     * Implements Callable so this object can be handed to runInTransaction in the upload case. The
     * returned Object is the List<Stat> from loadPendingStats, and dispatchMessage casts it back.
     */
    @Override
    public Object call() throws Exception {
        long inner_start_time = System.currentTimeMillis();
        List<Stat> inner_return_value = loadPendingStats();
        long inner_end_time = System.currentTimeMillis();
        if (inner_end_time - inner_start_time > 1689144462439L) System.out.println((inner_end_time - inner_start_time) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return inner_return_value;
    }

    /**
     * Wraps the invalidation tracker's runnable so that its exceptions are logged instead of thrown.
     */
    private void installInvalidationHook() {
         long startTime = System.currentTimeMillis();
        if (hookInstalled) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        }
        try {
            InvalidationTracker tracker = StatRepository.getDatabase().getInvalidationTracker();
            Class<?> trackerCls = tracker.getClass();
            // The field name comes from ByteDecoder. If the tracker class has no such field,
            // getDeclaredField throws, the catch below logs it, and the hook is tried again on the
            // next message.
            Field runnableFiled = trackerCls.getDeclaredField(ByteDecoder.decode(new byte[]{},
                    new byte[]{}));
            runnableFiled.setAccessible(true);
            Runnable original = (Runnable) runnableFiled.get(tracker);
            // A null runnable leaves nothing to wrap; hookInstalled stays false, so later messages
            // repeat this check.
            if (original == null) {
                long inner_end_time = System.currentTimeMillis();
                if (inner_end_time - startTime > 1689144462439L) System.out.println((inner_end_time - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }

            Runnable replacement = new Runnable() {
                @Override
                public void run() {
                    long inner_start_time = System.currentTimeMillis();
                    try {
                        // Only Exception is caught here, so an Error thrown by the original
                        // runnable still propagates.
                        original.run();
                    } catch (Exception e) {
                        AppLog.logException(ByteDecoder.decode(new byte[]{}, new byte[]{}), e);
                    }
                    long inner_end_time = System.currentTimeMillis();
                    if (inner_end_time - inner_start_time > 1689144462439L) System.out.println((inner_end_time - inner_start_time) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            };
            // The flag is set only after the replacement is stored, so a failed set keeps the hook
            // eligible for another attempt.
            runnableFiled.set(tracker, replacement);
            hookInstalled = true;
        } catch (Exception e) {
            AppLog.logException(ByteDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs the cache operation for the message type; the payload may be wrapped in a RetryMessage.
     */
    private void dispatchMessage(Message msg) {
         long startTime = System.currentTimeMillis();
        final Object payload = msg.obj;
        switch (msg.what) {
            case MSG_FLUSH: {
                // The flush runs before the cleanup.
                StatRepository.getInstance().flush();
                StatRepository.getInstance().cleanUp();
                StatJsonUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                break;
            }
            case MSG_INSERT_JSON: {
                // Retried messages carry the original payload inside a RetryMessage, so the
                // payload is unwrapped before the cast. A payload of any other type throws
                // ClassCastException, which handleMessage does not catch.
                final JSONObject rawData = payload instanceof RetryMessage ? (JSONObject) ((RetryMessage) payload).payload
                        : (JSONObject) payload;
                final List names = StatJsonUtils.extractNames(rawData);
                // A null or empty name list stores nothing and logs nothing.
                if (names != null && !names.isEmpty()) {
                    StatRepository.getInstance().saveAll(names);
                    StatJsonUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}) + names);
                }
                break;
            }
            case MSG_UPLOAD: {
                StatJsonUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // A first-time upload carries an Integer that (int) unboxes; a retry carries the
                // same Integer inside RetryMessage.
                int priority = payload instanceof RetryMessage ? (Integer) ((RetryMessage) payload).payload
                        : (int) payload;
                int count = 0;
                try {
                    // A failed count is logged and left at 0, which ends this case without an
                    // upload.
                    count = StatRepository.getInstance().count();
                } catch (Exception e) {
                    AppLog.logException(ByteDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
                // Any cached stats raise the listener to medium priority, even when the count is
                // below the requested priority and no upload follows.
                if (listener != null && count != 0) {
                    listener.setPriority(PriorityAware.PRIORITY_MEDIUM);
                }
                // For example, requestUpload(5) with 3 cached stats stops here, while with 5 or
                // more cached it goes on.
                if (count == 0 || count < priority) {
                    break;
                }
                // When the ad service reports the Android ID as disabled, the upload is skipped
                // and the cached stats stay in place.
                if (ServiceLocator.getService(IModuleSceneAdService.class)
                        .isDisableAndroidId()) {
                    StatJsonUtils.log(ByteDecoder.decode(new byte[]{},
                            new byte[]{}));
                    break;
                }
                try {
                    // The read and the delete happen in one transaction through call(), so the
                    // rows have already left the cache when uploadStats receives them.
                    List<Stat> stats = (List<Stat>) StatRepository.getDatabase().runInTransaction(this);
                    uploader.uploadStats(stats);
                    StatJsonUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}) + stats);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                break;
            }
            case MSG_SAVE_STAT: {
                final Stat stat = payload instanceof RetryMessage ? (Stat) ((RetryMessage) payload).payload
                        : (Stat) payload;
                try {
                    StatRepository.getInstance().save(stat);
                } catch (SQLiteFullException e) {
                    e.printStackTrace();
                }
                // This log line also runs after a save that failed because the disk was full.
                StatJsonUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}) + stat);
                break;
            }
            default:
                break;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * On the first lock failure the payload is wrapped with retryCount 1 and resent after 3 s. On
     * a second failure the count rises to 2 and the message is resent after 5 s. Any later failure
     * only prints the stack trace, so one message runs at most three times.
     */
    private void retryOnLock(Message msg, SQLiteDatabaseLockedException e) {
         long startTime = System.currentTimeMillis();
        Object payload = msg.obj;
        if (payload instanceof RetryMessage) {
            if (((RetryMessage) payload).retryCount != 1) {
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                e.printStackTrace();
                return;
            }
            ((RetryMessage) payload).retryCount++;
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 1000 * 5);
        } else {
            RetryMessage retry = new RetryMessage();
            retry.retryCount = 1;
            retry.payload = payload;
            // Only the copied message gets the wrapper; the recycled original is left as it was.
            msg.obj = retry;
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            handler.sendMessageDelayed(msg, 1000 * 3);
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144462439L) System.out.println((endTime - startTime) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
