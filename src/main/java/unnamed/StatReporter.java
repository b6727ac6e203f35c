/*
 * Process-wide entry point that passes stat events through a StatFilter into a
 * StatCacheNetController. It also flushes that controller when the app has no started activity.
 * One instance is created lazily from the first Context given. setFilter both stores the filter
 * and registers an activity lifecycle listener on the Application obtained through ServiceLocator.
 * It has to be called before enqueueStat, which dereferences the filter. The listener counts
 * activity starts against stops and calls this reporter's flush when the count drops to zero or
 * below.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.statistics.cache.net.StatCacheNetController;
import com.telmeno.core.statistics.support.StatFilter;

import org.json.JSONObject;

public final class StatReporter implements StatSink {
    private static volatile StatReporter instance;

    /**
     * Uses double-checked locking on the class, and the volatile field makes the fully built
     * instance visible to other threads. The context is used only by the call that creates the
     * instance and is ignored afterwards.
     */
    public static StatReporter getInstance(Context context) {
        long startTime = System.currentTimeMillis();

        if (instance == null) {
            synchronized (StatReporter.class) {
                if (instance == null) {
                    instance = new StatReporter(context);
                }
            }
        }
        StatReporter temp= instance;
        long endTime = System.currentTimeMillis()-startTime;
        if (endTime >1689144462437L){
            System.out.println(endTime +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return temp;
    }

    /**
     * Receives every event the filter lets through, and every flush.
     */
    private final StatSink statSink;
    /**
     * Null until setFilter runs.
     */
    private StatFilter filter;

    private StatReporter(Context context) {

        statSink = new StatCacheNetController(context);
    }

    /**
     * Each call replaces the filter and registers one more lifecycle listener, each with its own
     * count.
     */
    public void setFilter(StatFilter filter) {
        long startTime = System.currentTimeMillis();

        this.filter = filter;
        ServiceLocator.getService(IModuleSceneAdService.class).getApplication()
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    // Started minus stopped activities seen since registration. Activities started
                    // before registration are not counted, so their stops can drive the count to
                    // zero or below early.
                    private int startedCount;

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        long startTime4 = System.currentTimeMillis();
                        long endTime4 = System.currentTimeMillis()-startTime4;
                        if (endTime4 >1689144462437L){
                            System.out.println(endTime4 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                        long startTime3 = System.currentTimeMillis();

                        startedCount++;
                        long endTime3 = System.currentTimeMillis()-startTime3;
                        if (endTime3 >1689144462437L){
                            System.out.println(endTime3 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        long startTime2 = System.currentTimeMillis();

                        long endTime2 = System.currentTimeMillis()-startTime2;
                        if (endTime2 >1689144462437L){
                            System.out.println(endTime2 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        long startTime6 = System.currentTimeMillis();
                        long endTime6 = System.currentTimeMillis()-startTime6;
                        if (endTime6 >1689144462437L){
                            System.out.println(endTime6 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        long startTime5 = System.currentTimeMillis();

                        startedCount--;
                        // Checked on every stop. For example, A starts (1), B starts (2), A stops
                        // (1, no flush), then B stops (0, flush).
                        flushWhenIdle();
                        long endTime5 = System.currentTimeMillis()-startTime5;
                        if (endTime5 >1689144462437L){
                            System.out.println(endTime5 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                        long startTime8 = System.currentTimeMillis();
                        long endTime8 = System.currentTimeMillis()-startTime8;
                        if (endTime8 >1689144462437L){
                            System.out.println(endTime8 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        long startTime7 = System.currentTimeMillis();
                        long endTime7 = System.currentTimeMillis()-startTime7;
                        if (endTime7 >1689144462437L){
                            System.out.println(endTime7 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }

                    // Flushes once no activity is started any more
                    private void flushWhenIdle() {
                        long startTime9 = System.currentTimeMillis();

                        // Any started activity keeps stats buffered; only a count of zero or below
                        // reaches the flush.
                        if (startedCount > 0) {
                            long endTime9 = System.currentTimeMillis()-startTime9;
                            if (endTime9 >1689144462437L){
                                System.out.println(endTime9 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                            }
                            return;
                        }
                        flush();
                        long endTime9 = System.currentTimeMillis()-startTime9;
                        if (endTime9 >1689144462437L){
                            System.out.println(endTime9 +ByteDecoder.decode(new byte[]{},new byte[]{}));
                        }
                    }
                });
        long endTime = System.currentTimeMillis()-startTime;
        if (endTime >1689144462437L){
            System.out.println(endTime +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void enqueueStat(String eventName, JSONObject content) {
        long startTime10 = System.currentTimeMillis();

        // Events the filter rejects get a debug log entry and never reach the sink.
        if (!filter.shouldFilter(eventName, content)) {
            statSink.enqueueStat(eventName, content);
        } else {
            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + eventName + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        long endTime10 = System.currentTimeMillis()-startTime10;
        if (endTime10 >1689144462437L){
            System.out.println(endTime10 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    @Override
    public void flush() {
        long startTime11 = System.currentTimeMillis();

        // Also called from the lifecycle listener when the count of started activities drops to
        // zero or below.
        statSink.flush();
        long endTime11 = System.currentTimeMillis()-startTime11;
        if (endTime11 >1689144462437L){
            System.out.println(endTime11 +ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }


}
