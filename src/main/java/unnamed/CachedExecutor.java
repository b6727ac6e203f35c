/*
 * Runs Runnables asynchronously on one process-wide cached thread pool, reached through a lazily
 * created singleton. executeAsync fetches the singleton through getInstance and passes the command
 * to execute, which submits it to the pool. Each of these three methods also measures its own
 * elapsed wall-clock time and prints it only when it exceeds a fixed threshold.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.syvetor.vipgift.ByteDecoder;

public class CachedExecutor {

    private final ExecutorService executor;

    /**
     * Private, so the only instance is the one InstanceHolder creates. A cached pool starts a new
     * thread when none is idle and reuses idle ones.
     */
    private CachedExecutor() {
        executor = Executors.newCachedThreadPool();
    }

    public static void executeAsync(Runnable command) {
        long startTime = System.currentTimeMillis();
        CachedExecutor.getInstance().execute(command);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 静态内部类实现单例模式<br>
     * 当CachedExecutor.getInstance()的时候，才会真正的执行instance的初始化工作<br>
     * 但是虚拟机加载CachedExecutor的时候，则不需要初始化instance
     */
    private static class InstanceHolder{
        private static final CachedExecutor instance = new CachedExecutor();
    }

    public static CachedExecutor getInstance() {
        long startTime = System.currentTimeMillis();
        // The first read of the holder field triggers its class initialization, which the JVM
        // performs once and thread-safely.
        CachedExecutor obj  = InstanceHolder.instance;
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return obj;
    }

    public void execute(Runnable command) {
        long startTime = System.currentTimeMillis();
        // Returns as soon as the command is handed off. The command runs later on a pool thread,
        // so anything it throws does not reach this caller.
        executor.execute(command);
        long endTime = System.currentTimeMillis();
        if ((endTime-startTime) > 1689144461739L) {
            System.out.println((endTime-startTime) +ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
