/*
 * Keeps a per-day running total of ad eCPM values, derives a value from that total, saves the
 * state as JSON in an MMKV store and passes the derived value to a callback when it changes. One
 * shared instance serves all callers. Each report goes from report through toDecimal into
 * updateRevenue, which holds the write lock while it resets stale state, adds the new amount,
 * compares, reports and persists. The counters are loaded once from the store when the instance is
 * built, so state carries over across restarts.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RevenueTracker implements EcpmReporter {

    private static final String tag = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String statsKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String lastShownDayKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private static final String cacheKey = ByteDecoder.decode(new byte[]{}, new byte[]{});
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Not thread-safe on its own, but each use of it runs inside updateRevenue under the write
     * lock.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat(ByteDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
    private final MMKV store = MmkvProvider.getMmkv(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    private int showCount = 0;
    /**
     * Running sum of every eCPM reported since the last day reset; it is never null once the
     * constructor has finished.
     */
    private BigDecimal totalEcpm;
    /**
     * Derived value from the previous report, kept so the next report can tell whether the value
     * changed.
     */
    private BigDecimal arpu;
    private String lastDay;

    private RevenueTracker() {
        String latestCache = store.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(latestCache)) {
            CacheRecord cacheRecord = JSON.parseObject(latestCache, CacheRecord.class);
            if (cacheRecord != null) {
                showCount = cacheRecord.showCount;
                totalEcpm = new BigDecimal(cacheRecord.accumulativeEcpm);
                arpu = new BigDecimal(cacheRecord.accumulativeArpu);
                lastDay = cacheRecord.cacheDay;
            }
        }
        // With no cached record, or one that fails to parse into an object, the totals stay null
        // here and start at zero.
        if (totalEcpm == null) {
            totalEcpm = new BigDecimal(0);
        }
        if (arpu == null) {
            arpu = new BigDecimal(0);
        }
    }

    public static RevenueTracker getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void report(AdLoader adLoader, ReportCallback reportCallback) {
        // A null loader is dropped without calling the callback.
        if (adLoader == null) {
            return;
        }
        reportEcpm(adLoader.getPositionId(), adLoader.getEcpm(), reportCallback);
    }

    @Override
    public void reportWithoutLoader(ReportCallback reportCallback) {
        return;
    }

    @Override
    public int getId() {
        return 10;
    }

    private void reportEcpm(String positionId, double ecpm, ReportCallback reportCallback) {
        // The callback runs synchronously, so updateRevenue finishes before reportEcpm returns.
        toDecimal(ecpm, ecpmDecimal -> {
            updateRevenue(positionId, reportCallback, ecpmDecimal);
        });
    }

    private void updateRevenue(String positionId, ReportCallback reportCallback, BigDecimal ecpmDecimal) {
        lock.writeLock().lock();
        try {
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + positionId);
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + ecpmDecimal);
            // arpu 缓存的是上一次的值，跨天则清零
            if (!isSameDay(lastDay)) {
                showCount = 0;
                totalEcpm = new BigDecimal(0);
                arpu = new BigDecimal(0);
            }
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + totalEcpm.toString());
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + arpu.toString());
            showCount++;
            totalEcpm = totalEcpm.add(ecpmDecimal);
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + showCount);
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + totalEcpm.toString());
            // Worked case: totals 12.5 and 3.25 give 15.75, times 100 is 1575, divided by 1000 is
            // 1.575. With RoundingMode.UP a tiny total of 0.00001 becomes 0.001 rather than 0.000.
            BigDecimal arpuDecimal = totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + arpuDecimal.toString());
            // 仅在首次记录的那一天上报
            if (checkAndMarkToday()) {
                AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                // compareTo ignores scale, so 1.5 parsed from the cache equals 1.500 computed here
                // and no report is made.
                if (arpuDecimal.compareTo(arpu) != 0) {  // 检测数据是否变化
                    AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    if (reportCallback != null) {
                        reportCallback.onReport(arpuDecimal.toString());
                    }
                }
            } else {
                AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            AppLog.logDebug(tag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
            // Assigned only after the comparison, so the comparison always sees the previous
            // value.
            arpu = arpuDecimal;
            // Stamping today makes later calls on the same day skip the reset in isSameDay.
            lastDay = dateFormat.format(System.currentTimeMillis());
            String latestCache = CacheRecord.toJson(showCount, totalEcpm.toString(), arpu.toString(), lastDay);
            store.putString(cacheKey, latestCache);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public void toDecimal(double ecpm, ResultCallback resultCallback) {
        // valueOf goes through the double's shortest decimal string, so 0.1 stays 0.1 instead of
        // its long binary expansion.
        BigDecimal ecpmDecimal = BigDecimal.valueOf(ecpm);
        resultCallback.result(ecpmDecimal);
    }

    public BigDecimal getArpu() {
        // Read without taking the lock.
        return arpu;
    }

    /**
     * The first call writes today's date and returns true. That stored date is never rewritten
     * here, so afterwards the method is true only on that same date. Marked on day D, it is true
     * for every call on D and false on every later day.
     */
    private boolean checkAndMarkToday() {
        String lastShownDay = store.getString(lastShownDayKey, null);
        if (TextUtils.isEmpty(lastShownDay)) {
            store.putString(lastShownDayKey, dateFormat.format(System.currentTimeMillis()));
            return true;
        } else {
            return lastShownDay.equals(dateFormat.format(System.currentTimeMillis()));
        }
    }

    private boolean isSameDay(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return false;
        }
        return timeStr.equals(dateFormat.format(System.currentTimeMillis()));
    }

    public interface ResultCallback {
        void result(BigDecimal ecpmDecimal);
    }

    /**
     * Amounts are kept as strings so the BigDecimal values come back exactly when the constructor
     * rebuilds them. The JSONField names set the keys in the stored JSON.
     */
    private static class CacheRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;
        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;
        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;
        @JSONField(name = "cacheDayARPU")
        public String cacheDay;

        public static String toJson(int showCount, String accumulativeEcpm, String accumulative, String cacheDay) {
            CacheRecord cacheRecord = new CacheRecord();
            cacheRecord.showCount = showCount;
            cacheRecord.accumulativeEcpm = accumulativeEcpm;
            cacheRecord.accumulativeArpu = accumulative;
            cacheRecord.cacheDay = cacheDay;
            return JSON.toJSONString(cacheRecord);
        }
    }

    /**
     * The JVM builds the instance on first access to this holder class, and class initialisation
     * runs only once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final RevenueTracker instance = new RevenueTracker();
    }
}
