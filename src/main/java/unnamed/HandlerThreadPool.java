/*
 * Runs queued work on one background thread: a Handler bound to this thread's Looper is created on
 * first use and then receives every posted, delayed or removed runnable, so tasks run one at a
 * time in the order posted. start() must have run before the first call that needs the Handler,
 * because the Handler is built from getLooper().
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 后台任务线程（单线程 Looper）
 */
public class HandlerThreadPool extends HandlerThread {

    private Handler handler;

    public HandlerThreadPool() {
        super("MainThreadRunner-task");
    }

    /**
     * Synchronized so that concurrent first callers share one Handler instead of each building
     * their own.
     */
    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(getLooper());
        }
        return handler;
    }

    /**
     * @param toChildThread 为 false 且已在本线程时直接执行
     */
    public void postOrRun(Runnable runnable, boolean toChildThread) {
        // When toChildThread is false and the caller is already on this thread, the runnable runs
        // inline before this method returns; every other case queues it behind pending tasks.
        if (!toChildThread && Looper.myLooper() == getLooper()) {
            runnable.run();
        } else {
            handler().post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        handler().postDelayed(runnable, delay);
    }

    public void removeCallbacks(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }
}
