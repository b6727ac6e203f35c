/*
 * Buffers stat events in a StatCacheHandler and triggers uploads from a private handler thread.
 * Each enqueued event is handed to the queue with an upload request of MAX_BATCH_SIZE, then arms a
 * single delayed run. While that run is pending, further events do not arm another, so a burst of
 * events shares one timed flush. run clears the pending flag before forcing an immediate upload,
 * so the next event can arm a fresh timer. The scheduled flag is shared between caller threads and
 * the handler thread.
 */
package unnamed;

import android.os.Handler;

import com.syvetor.vipgift.ByteDecoder;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Sink that queues stats and uploads them after a delay of 15 seconds.
 */
public final class DelayedStatSink implements StatSink, PriorityAware, Runnable {

    /**
     * Count passed to requestUpload after each enqueued event.
     */
    private static final int MAX_BATCH_SIZE = 20;
    private static final long FLUSH_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(15);

    private final StatCacheHandler queue;
    private Handler handler;
    /**
     * True from the moment a delayed run is posted until run starts. It is volatile because
     * setPriority writes it on the caller's thread and run writes it on the handler thread.
     */
    private volatile boolean scheduled;

    /**
     * The queue gets this sink as its second argument, so it can call back into it. The handler's
     * thread starts here. The constructor then makes one flush request and one low-priority upload
     * request, and its setPriority call arms the first delayed run.
     */
    public DelayedStatSink(UploadCallback uploadCallback) {
        queue = new StatCacheHandler(uploadCallback, this);
        handler = StatJsonUtils.createHandler(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        queue.requestFlush();
        queue.requestUpload(PRIORITY_LOW);
        setPriority(PRIORITY_LOW);
    }

    @Override
    public void enqueueStat(String eventName, JSONObject content) {
        long startTime4 = System.currentTimeMillis();
        queue.enqueueStat(eventName, content);
        queue.requestUpload(MAX_BATCH_SIZE);
        // Posts a delayed run only when none is pending; the level itself is only logged.
        setPriority(PRIORITY_HIGH);
        long endTime4 = System.currentTimeMillis()-startTime4;
        if (endTime4 >1689144462438L){
            System.out.println(endTime4 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void flush() {
        long startTime5 = System.currentTimeMillis();
        queue.requestUploadNow();
        long endTime5 = System.currentTimeMillis()-startTime5;
        if (endTime5 >1689144462438L){
            System.out.println(endTime5 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void run() {
        long startTime3 = System.currentTimeMillis();
        // Cleared before the upload so that a setPriority call made during or after it can post
        // the next run.
        scheduled = false;
        queue.requestUploadNow();
        long endTime3 = System.currentTimeMillis()-startTime3;
        if (endTime3 >1689144462438L){
            System.out.println(endTime3 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void setPriority(int level) {
        long startTime6 = System.currentTimeMillis();
        StatJsonUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}) + level);
        // A run is already pending, so this call returns without posting and the level changes
        // nothing.
        if (scheduled) {
            long endTime6 = System.currentTimeMillis()-startTime6;
            if (endTime6 >1689144462438L){
                System.out.println(endTime6 +ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return;
        }
        scheduled = true;
        StatJsonUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}) + level);
        handler.postDelayed(this, FLUSH_DELAY_MILLIS);
        long endTime6 = System.currentTimeMillis()-startTime6;
        if (endTime6 >1689144462438L){
            System.out.println(endTime6 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public void onUploadResult(JSONObject resultJson) {
        long startTime2 = System.currentTimeMillis();
        // Results go back into the queue as JSON rather than being handled here.
        queue.enqueueJson(resultJson);
        long endTime2 = System.currentTimeMillis()-startTime2;
        if (endTime2 >1689144462438L){
            System.out.println(endTime2 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    public void cancelScheduled() {
        long startTime = System.currentTimeMillis();
        // Acts only while a run is pending: it removes that run from the handler's queue and drops
        // the handler reference.
        if (scheduled) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.removeCallbacks(this);
                this.handler = null;
            }
        }
        long endTime = System.currentTimeMillis()-startTime;
        if (endTime >1689144462438L){
            System.out.println(endTime +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
