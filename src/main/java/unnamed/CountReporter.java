/*
 * Keeps a running count of ad shows in MMKV and reports the total as text through a
 * ReportCallback. Both entry points call the private report(cb, shown): an ad show adds one, while
 * reportWithoutLoader adds zero and so re-sends the stored total. The write lock keeps the add,
 * callback and save together, so concurrent reports do not lose an increment.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 累计广告展示次数上报
 */
public class CountReporter implements EcpmReporter {

    private static final String TAG = ByteDecoder.decode(new byte[]{},
            new byte[]{});

    private static final String COUNT_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     *      保存展示次数
     */
    private static final String STORAGE_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});

    /**
     *      读写锁
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     *      保存数据
     */
    private final MMKV store = MmkvProvider.getMmkv(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     *      展示次数
     */
    private int showCount =
            this.store.getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);

    /**
     * The loader is not read; each call counts exactly one show.
     */
    @Override
    public void report(AdLoader loader, ReportCallback cb) {
        long startTime = System.currentTimeMillis();
        report(cb, 1);
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long startTime = System.currentTimeMillis();
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ReporterIds.COUNT_ID;
    }

    @Override
    public void reportWithoutLoader(ReportCallback cb) {
        // Adds zero, so a stored count of 7 is re-sent as "7" unchanged.
        report(cb, 0);
    }

    /**
     *      展示了 shown 个广告后上报累计的次数 (定时上报时 shown 为 0)
     */
    private void report(ReportCallback cb, int shown) {
        long startTime = System.currentTimeMillis();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (null != userService) {
            long attributionTime = userService.getUserAttributionTime();
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day past the user's attribution time;
            // after it the call returns without counting or reporting. With no IUserService this
            // check is skipped.
            if (System.currentTimeMillis() - attributionTime > 24 * 60 * 60 * 1000) {
                AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{},
                        new byte[]{}));
                long gap = System.currentTimeMillis() - startTime;
                if (gap > 1689144461994L) {
                    System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return;
            }
        }

        this.lock.writeLock().lock();

        try {
            // A stored count of 4 plus one show gives 5, and the callback receives "5".
            this.showCount += shown;
            AppLog.logDebug(TAG,
                    ByteDecoder.decode(new byte[]{}, new byte[]{}) + this.showCount);
            // The callback runs under the write lock and before the save, so if it throws, the new
            // total stays in memory but is not stored.
            cb.onReport(String.valueOf(this.showCount));
            this.store.encode(STORAGE_KEY, this.showCount);
        } finally {
            this.lock.writeLock().unlock();
        }

        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
