/*
 * Schedules Runnables onto the Android main thread, onto a lazily started background
 * HandlerThread, or onto the shared cached pool of CachedExecutor. Main-thread work goes through
 * one shared mainHandler bound to the main Looper. Delayed background work goes through
 * backgroundHandler, whose HandlerThread is started the first time it is needed and is not stopped
 * here. The cancel methods only remove callbacks still queued on a handler that already exists, so
 * they do nothing before the matching post method has created it. Every scheduling and cancel
 * method ignores a null task.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.syvetor.vipgift.ByteDecoder;

public class HandlerUtils {
    /**
     * Shared by runOnMainThread, postToMainThreadDelayed and cancelMainThread, and created on
     * first use by either of the first two.
     */
    private static Handler mainHandler;
    private static Handler backgroundHandler;
    private static HandlerThread handlerThread;

    public static void runOnMainThread(Runnable task, boolean forcePost) {
        long startTime = System.currentTimeMillis();
        if (task == null) {
        } else {
            // Double-checked creation: the unlocked test skips locking once the handler exists,
            // and the locked re-test stops two threads from each creating one.
            if (mainHandler == null) {
                synchronized (HandlerUtils.class) {
                    if (mainHandler == null) {
                        mainHandler = new Handler(Looper.getMainLooper());
                    }
                }
            }

            // If forcePost is false and the caller is already on the main thread, the task runs
            // synchronously before this method returns. Otherwise it is queued and runs after the
            // current main-thread message finishes.
            if (Looper.myLooper() == Looper.getMainLooper() && !forcePost) {
                task.run();
            } else {
                mainHandler.post(task);
            }

        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Always passes forcePost true, so the task is queued even when this is called from the main
     * thread.
     */
    public static void runOnMainThreadIfNeeded(Runnable task) {
        long startTime = System.currentTimeMillis();
        runOnMainThread(task, true);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postToMainThreadDelayed(Runnable task, long delayMillis) {
        long startTime = System.currentTimeMillis();
        if (task == null) {
        } else {
            // Uses a synchronized method instead of the double-checked block in runOnMainThread;
            // either path ends with a single handler.
            ensureMainHandler();
            // The delay counts from now on the uptime clock. A zero or negative delay queues the
            // task to run as soon as possible.
            mainHandler.postDelayed(task, delayMillis);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static synchronized void ensureMainHandler() {
        long startTime = System.currentTimeMillis();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void runInBackground(Runnable task) {
        long startTime = System.currentTimeMillis();
        if (task == null) {
        } else {
            // Not serialized: successive tasks may run at the same time on different pool threads.
            // Tasks from postInBackgroundDelayed, by contrast, run one at a time on a single
            // thread.
            CachedExecutor.executeAsync(task);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void postInBackgroundDelayed(Runnable task, long delayMillis) {
        long startTime = System.currentTimeMillis();
        if (task == null) {
        } else {
            ensureBackgroundHandler();
            backgroundHandler.postDelayed(task, delayMillis);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void ensureBackgroundHandler() {
        long startTime = System.currentTimeMillis();
        if (backgroundHandler == null) {
            synchronized (HandlerUtils.class) {
                if (backgroundHandler == null) {
                    // The thread must be started before getLooper, which blocks until the thread
                    // has prepared its Looper.
                    handlerThread = new HandlerThread(ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    handlerThread.start();
                    backgroundHandler = new Handler(handlerThread.getLooper());
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void cancelBackground(Runnable task) {
        long startTime = System.currentTimeMillis();
        // Only removes pending posts of this exact Runnable instance; a task that is already
        // running is not interrupted.
        if (task != null && backgroundHandler != null) {
            backgroundHandler.removeCallbacks(task);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void cancelMainThread(Runnable task) {
        long startTime = System.currentTimeMillis();
        if (task != null && mainHandler != null) {
            mainHandler.removeCallbacks(task);
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
