/*
 * Accumulates the eCPM of each shown ad, derives an ARPU figure from the running total, and
 * reports that figure through a ReportCallback when it changes. report passes the loader's
 * position and eCPM to reportEcpm. reportEcpm drops the value once more than a day has passed
 * since the user's attribution time; otherwise it hands the value to RevenueTracker.toDecimal,
 * whose callback runs accumulateEcpm. The count, eCPM total and ARPU are held in memory under the
 * write lock. They are saved after every accumulation as a JSON Snapshot in MMKV, and the
 * constructor restores them from MMKV.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// ecpm累加器
public class EcpmAccumulator implements EcpmReporter {

    private static final String TAG = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     *    保存 已累计ecpm 用
     */
    private static final String STORAGE_KEY = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     *      读写锁
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     *      数据存储
     */
    private final MMKV store = MmkvProvider.getMmkv(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     *      广告展示次数
     */
    private int showCount = 0;

    /**
     *      已累计ecpm
     */
    private BigDecimal accumulativeEcpm;

    /**
     *      已累计arpu
     */
    private BigDecimal accumulativeArpu;

    /**
     * Restores the saved Snapshot when one exists; any total still null afterwards starts at zero,
     * so accumulation always has a BigDecimal to add to.
     */
    public EcpmAccumulator() {
        //加载mmkv中保存的累计数据
        String data = this.store.decodeString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(data)) {
            Snapshot snapshot = JSON.parseObject(data, Snapshot.class);
            if (snapshot != null) {
                this.showCount = snapshot.showCount;
                // The totals are stored as strings and rebuilt here as BigDecimal, so no precision
                // is lost between sessions.
                this.accumulativeEcpm = new BigDecimal(snapshot.accumulativeEcpm);
                this.accumulativeArpu = new BigDecimal(snapshot.accumulativeArpu);
            }
        }
        if (null == this.accumulativeEcpm) {
            this.accumulativeEcpm = new BigDecimal(0);
        }
        if (null == this.accumulativeArpu) {
            this.accumulativeArpu = new BigDecimal(0);
        }
    }

    @Override
    public void report(AdLoader loader, ReportCallback cb) {
        long startTime = System.currentTimeMillis();
        reportEcpm(loader.getPositionId(), loader.getEcpm(), cb);
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461992L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Accumulates and reports nothing, so dispatchAll gets no callback from this reporter.
     */
    @Override
    public void reportWithoutLoader(ReportCallback cb) {
        long startTime = System.currentTimeMillis();
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461992L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     *      汇报ecpm, 如果符合规则则汇报，不符合则放弃
     */
    private void reportEcpm(String positionId, double ecpm, ReportCallback cb) {
        long startTime = System.currentTimeMillis();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (null != userService) {
            long attributionTime = userService.getUserAttributionTime();
            // 86,400,000 ms is one day; after it the eCPM is not added to the totals either. With
            // no IUserService the check is skipped.
            if (System.currentTimeMillis() - attributionTime > 24 * 60 * 60 * 1000) {
                AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                long gap = System.currentTimeMillis() - startTime;
                if (gap > 1689144461992L) {
                    System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            }
        }
        // The eCPM double is converted by RevenueTracker, and the result reaches accumulateEcpm
        // through the callback, together with the userService found here, which may be null.
        RevenueTracker.getInstance().toDecimal(ecpm,
                val -> accumulateEcpm(positionId, userService, cb, val));
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461992L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     *      执行最终的ecpm累计动作及汇报
     */
    private void accumulateEcpm(String positionId, IUserService userService, ReportCallback cb,
                                BigDecimal val) {
        long startTime = System.currentTimeMillis();
        this.lock.writeLock().lock();
        try {
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                    val);
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                    this.accumulativeEcpm.toString());
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                    this.accumulativeArpu.toString());

            // The count and the eCPM total change together under the lock, before the ARPU is
            // derived from the new total.
            ++this.showCount;
            this.accumulativeEcpm = this.accumulativeEcpm.add(val);
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + this.showCount);
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                    this.accumulativeEcpm.toString());

            // ARPU is the total times 100 divided by 1000, a tenth of it, kept to 3 decimals and
            // rounded away from zero. For example, a total of 12.345 gives 1234.5 / 1000 = 1.2345,
            // which is stored as 1.235.
            BigDecimal newArgpu =
                    this.accumulativeEcpm.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{}, new byte[]{}) + newArgpu.toString());
            //如果限定时间内arpu值与上一次值不同，则进行汇报
            if (null != userService) {
                // The window is checked again at callback time. The callback fires only inside the
                // window and only when the ARPU differs by value from the last one, since
                // compareTo treats 1.230 and 1.23 as equal. With no IUserService nothing is
                // reported, but the totals are still saved.
                long attributionTime = userService.getUserAttributionTime();
                if (System.currentTimeMillis() - attributionTime <= 24 * 60 * 60 * 1000) {
                    if (newArgpu.compareTo(this.accumulativeArpu) != 0) {
                        AppLog.logDebug(TAG,
                                ByteDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cb != null) {
                            cb.onReport(newArgpu.toString());
                        }
                    }
                } else {
                    AppLog.logDebug(TAG,
                            ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }

            AppLog.logDebug(TAG,
                    ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // The new ARPU becomes the baseline for the next comparison whether or not it was
            // reported.
            this.accumulativeArpu = newArgpu;
            String ecpmAll = this.accumulativeEcpm.toString();
            String arpuAll = this.accumulativeArpu.toString();
            // This local named showCount holds the JSON text, not the count; it shadows the field,
            // which is why the count above is read through this.
            String showCount = Snapshot.serialize(this.showCount, ecpmAll, arpuAll);
            this.store.encode(STORAGE_KEY, showCount);

        } finally {
            this.lock.writeLock().unlock();
        }
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461993L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     *      来源识别码
     */
    @Override
    public int getId() {
        long startTime = System.currentTimeMillis();
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461992L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Identifies this reporter to the receiver of its values; ECPM_ID is 10029.
        return ReporterIds.ECPM_ID;
    }

    /**
     * Shape of the persisted JSON. The JSONField names are the keys in stored data, so renaming
     * the Java fields is harmless, but changing the names would leave earlier saves unable to fill
     * these fields.
     */
    private static class Snapshot {

        @JSONField(name = "currentAdShowCount")
        public int showCount;

        /**
         *     累计ecpm
         */
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        /**
         *     累计arpu
         */
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        public static String serialize(int count, String ecpmAll, String arpuAll) {
            long startTime = System.currentTimeMillis();
            Snapshot snapshot = new Snapshot();
            snapshot.showCount = count;
            snapshot.accumulativeEcpm = ecpmAll;
            snapshot.accumulativeArpu = arpuAll;
            String data = JSON.toJSONString(snapshot);
            long gap = System.currentTimeMillis() - startTime;
            if (gap > 1689144461992L) {
                System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return data;
        }
    }
}
