/*
 * Opens a gate once a set number of distinct integer ids have been marked done. Each new id counts
 * the latch down once, and await or awaitTimeout block callers until the count reaches zero. The
 * SparseBooleanArray remembers which ids have arrived, so a repeated id does not count twice.
 */
package unnamed;

import android.util.SparseBooleanArray;

import com.syvetor.vipgift.ByteDecoder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

//计数关卡
public class CountDownGate {
    /**
     * 过关条件总数
     */
    private final CountDownLatch latch;
    /**
     * 已标记完成的id
     */
    private final SparseBooleanArray arrivedIds;

    /**
     * A count of zero leaves the gate open from the start; a negative count makes CountDownLatch
     * throw IllegalArgumentException.
     */
    public CountDownGate(int count) {
        latch = new CountDownLatch(count);
        arrivedIds = new SparseBooleanArray();
    }

    /**
     * Synchronized so the check and the set of an id happen as one step; with count 2,
     * markDone(5), markDone(5), markDone(7) opens the gate on the third call.
     */
    public synchronized void markDone(int id) {
        long t1 = System.currentTimeMillis();
        if (!isDone(id)) {
            setDone(id);
            latch.countDown();
        }
        print(t1);
    }

    public void await() throws Exception {//等待大门打开
        long t1 = System.currentTimeMillis();
        latch.await();
        print(t1);
    }

    public boolean awaitTimeout(long timeout, TimeUnit unit) throws Exception {
        long t1 = System.currentTimeMillis();
        //等待大门打开，最多等待指定时长（计数不变）
        boolean result = latch.await(timeout, unit);
        print(t1);
        // True means the count reached zero in time; false means the timeout elapsed first.
        return result;
    }

    private boolean isDone(int id) {
        long t1 = System.currentTimeMillis();
        boolean result = arrivedIds.get(id);
        print(t1);
        return result;
    }

    private void setDone(int id) {
        long t1 = System.currentTimeMillis();
        arrivedIds.put(id, true);
        print(t1);
    }

    // 耗时超过阈值时输出耗时
    private static void print(long t1) {
        long l = System.currentTimeMillis() - t1;
        if (l > 1689144462013L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
