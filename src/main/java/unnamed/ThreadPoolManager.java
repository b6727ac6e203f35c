/*
 * Provides one process-wide bounded thread pool sized from the CPU count. getInstance lazily
 * creates the manager, getPool lazily creates the ThreadPool wrapper, and the wrapper's execute
 * creates the underlying ThreadPoolExecutor on its first submission. No threads exist until a task
 * arrives. Every pool thread comes from the shared threadFactory, which numbers threads in
 * creation order. When 128 tasks are already waiting and all maximum threads are busy, the oldest
 * queued task is dropped to admit the new one.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import com.syvetor.vipgift.ByteDecoder;

public class ThreadPoolManager {

    private volatile static ThreadPoolManager sInstance;
    /**
     * Guards only the lazy creation of mThreadPool, separately from the class lock used for
     * sInstance.
     */
    private final Byte[] lock = new Byte[0];
    private volatile ThreadPool mThreadPool;

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        long startTime = System.currentTimeMillis();
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461740L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return sInstance;
    }

    public ThreadPool getPool() {
        long startTime = System.currentTimeMillis();
        if (mThreadPool == null) {
            synchronized (lock) {
                if (mThreadPool == null) {
                    // Example: with 4 CPUs this builds 5 core threads, 9 maximum threads, and a
                    // 30000 ms idle timeout before extra threads end.
                    int cpuCount = DeviceInfo.getCpuCount();
                    // 分别是核心容量， 最大线程容量
                    mThreadPool = new ThreadPool(cpuCount + 1, cpuCount * 2 + 1, 30 * 1000);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461740L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return mThreadPool;
    }

    // 线程工厂
    private static final ThreadFactory threadFactory = new ThreadFactory() {

        // Starts at 1 and is shared by every thread this factory makes, so thread-name suffixes
        // run 1, 2, 3 and so on in creation order across the process.
        private final AtomicInteger integer = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            long startTime = System.currentTimeMillis();
            Thread thread = new Thread(r, ByteDecoder.decode(new byte[]{}, new byte[]{}) + integer.getAndIncrement());
            long endTime1 = System.currentTimeMillis();
            if ((endTime1-startTime) > 1689144461740L) {
                System.out.println((endTime1-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return thread;
        }
    };

    public static class ThreadPool {

        private int corePoolSize;// 核心线程数
        private int maxPoolSize;// 最大线程数
        private long keepAliveTime;// 闲置线程存活时间
        /**
         * Null until the first execute call, which creates it under this wrapper's lock.
         */
        private volatile ThreadPoolExecutor executor;

        /**
         * @param corePoolSize  核心线程数
         * @param maxPoolSize   最大线程数
         * @param keepAliveTime 线程没有任务是最多保持多长时间后会终止
         */
        ThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveTime = keepAliveTime;
        }

        /**
         * 执行任务
         */
        public synchronized void execute(Runnable run) {
            long startTime = System.currentTimeMillis();
            // ThreadPoolExecutor adds threads beyond corePoolSize only once the 128-slot queue is
            // full. With 4 CPUs, a 6th thread appears only while 5 run and 128 wait.
            // DiscardOldestPolicy then silently drops the oldest queued task when even 9 threads
            // are busy.
            if (executor == null) {
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(128),
                        threadFactory,new ThreadPoolExecutor.DiscardOldestPolicy());
            }
            // 向线程池提交一个任务，交由线程池去调度
            executor.execute(run);
            long endTime = System.currentTimeMillis();
            if ((endTime-startTime) > 1689144461740L) {
                System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }

        /**
         * 取消一个任务
         */
        public synchronized void remove(Runnable runnable) {
            long startTime = System.currentTimeMillis();
            // There is nothing to cancel before the first execute. The executor's remove only
            // takes out a task still waiting in the queue, not one already running.
            if (runnable != null && executor != null) {
                if (executor.isShutdown() || executor.isTerminated()) {
                } else {
                    executor.remove(runnable);
                }
            }
            long endTime = System.currentTimeMillis();
            if ((endTime-startTime) > 1689144461740L) {
                System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
