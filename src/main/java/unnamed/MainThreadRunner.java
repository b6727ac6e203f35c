/*
 * Dispatches Runnables to the main thread through a lazily created Handler, to a background
 * HandlerThreadPool started on first use, or to a shared CachedExecutor. Null runnables are
 * ignored by every method except postToPool. The remaining public methods are aliases that forward
 * to post, postOrRunNow, postDelayed or postTask.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {

    /**
     * Created lazily by ensureHandler; every main-thread dispatch and removal goes through it.
     */
    private static Handler mainHandler;
    /**
     * Background runner, created and started lazily by ensureTaskRunner.
     */
    private static HandlerThreadPool taskRunner;

    /**
     * 在主线程执行
     *
     * @param runnable
     */
    public static void post(Runnable runnable) {
        postOrRunNow(runnable, true);
    }

    /**
     * Runs inline only when already on the main thread and toMainThread is false; otherwise it
     * posts. post() passes true, so it always queues the work, even when called on the main
     * thread.
     */
    public static void postOrRunNow(Runnable runnable, boolean toMainThread) {
        if (runnable == null) {
            return;
        }
        ensureHandler();
        // 在主线程能直接执行
        if (Looper.myLooper() == Looper.getMainLooper() && !toMainThread) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 在主线程延时执行
     *
     * @param runnable
     * @param delay
     */
    public static void postDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        ensureHandler();
        // The delay is in milliseconds, as for Handler.postDelayed.
        mainHandler.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ensureHandler();
        // Removes only pending posts of this exact Runnable instance; a run already in progress is
        // unaffected.
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Synchronized so that concurrent first calls create only one Handler bound to the main
     * Looper.
     */
    private static synchronized void ensureHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 在子线程中执行
     *
     * @param runnable
     */
    public static void postTask(Runnable runnable) {
        postTaskOrRunNow(runnable, true);
    }

    /**
     * HandlerThreadPool.postOrRun decides whether the task runs inline or is queued.
     */
    public static void postTaskOrRunNow(Runnable runnable, boolean toChildThread) {
        if (null == runnable) {
            return;
        }
        ensureTaskRunner();
        taskRunner.postOrRun(runnable, toChildThread);
    }

    public static void postTaskDelayed(Runnable runnable, long delay) {
        if (runnable == null) {
            return;
        }
        ensureTaskRunner();
        taskRunner.postDelayed(runnable, delay);
    }

    public static synchronized void removeTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        ensureTaskRunner();
        taskRunner.removeCallbacks(runnable);
    }

    /**
     * Synchronized so that only one pool is created, and it is started before being handed to
     * callers.
     */
    private static synchronized void ensureTaskRunner() {
        if (taskRunner == null) {
            taskRunner = new HandlerThreadPool();
            taskRunner.start();
        }
    }

    /**
     * 在线程池中执行
     *
     * @param runnable
     */
    public static void postToPool(Runnable runnable) {
        // Uses the shared CachedExecutor instead of the HandlerThreadPool task runner.
        CachedExecutor.getInstance().execute(runnable);
    }

    // 调用方使用的其他名称

    public static void runOnMainThread(Runnable runnable) {
        post(runnable);
    }

    public static void runOnMainThread(Runnable runnable, boolean toMainThread) {
        postOrRunNow(runnable, toMainThread);
    }

    public static void run(Runnable runnable, boolean toMainThread) {
        postOrRunNow(runnable, toMainThread);
    }

    public static void runOnMain(Runnable runnable) {
        post(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        post(runnable);
    }

    public static void run(Runnable runnable) {
        post(runnable);
    }

    public static void runDelayed(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    public static void runOnMainDelayed(Runnable runnable, long delay) {
        postDelayed(runnable, delay);
    }

    public static void runInBackground(Runnable runnable) {
        postTask(runnable);
    }

    public static void runPushTask(Runnable runnable) {
        postTask(runnable);
    }
}
