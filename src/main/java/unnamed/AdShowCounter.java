/*
 * Counts ad shows for position types 6 and 4, keeps the running total in an MMKV store and passes
 * it to the report callback. The count is read from the store at construction, so it carries on
 * across restarts. Each qualifying report increments it under a write lock, logs, calls back and
 * then saves. reportWithoutLoader does nothing.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告展示计数上报处理器。
 * 统计广告位类型为6或4的展示次数，持久化并上报累计次数。
 */
public class AdShowCounter implements EcpmReporter {

    private static final String logTag = ByteDecoder.decode(new byte[]{}, new byte[]{});

    private final MMKV store;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * In-memory copy of the stored total, changed only inside the write lock. Concurrent reports
     * therefore get distinct consecutive values: with 3 stored, two reports yield "4" and "5".
     */
    private int showCount;

    private static final String statsKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String countKey = ByteDecoder.decode(new byte[]{}, new byte[]{});

    public AdShowCounter() {
        store = MmkvProvider.getMmkv(statsKey);
        showCount = store.getInt(countKey, 0);
    }

    @Override
    public void report(AdLoader adLoader, ReportCallback callback) {
        long timer = System.currentTimeMillis();
        try {
            if (adLoader == null) {
                return;
            }

            int adType = adLoader.getPositionType();
            // Other position types return without touching the count or the callback. For types 6
            // and 4 the callback is dereferenced, so it must be non-null there.
            if (adType == 6 || adType == 4) {
                lock.writeLock().lock();
                try {
                    showCount++;
                    AppLog.logDebug(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId());
                    AppLog.logDebug(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
                    callback.onReport(String.valueOf(showCount));
                    // Saved after the callback, so if the callback throws, the incremented count
                    // stays in memory only. The finally block still releases the lock.
                    store.encode(countKey, showCount);
                } finally {
                    lock.writeLock().unlock();
                }
            }

        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461995L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public void reportWithoutLoader(ReportCallback callback) {
        long timer = System.currentTimeMillis();
        try {
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461995L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public int getId() {
        long timer = System.currentTimeMillis();
        try {
            return 5;
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461995L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
