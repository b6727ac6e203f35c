/*
 * Reports an ad loader's eCPM as a decimal string through a ReportCallback, only for position
 * types 4 and 6. report converts the eCPM with RevenueTracker.toDecimal; in the callback it
 * receives, reportEcpm logs the position id and the value, then passes the BigDecimal's string
 * form to onReport. Other types and a null loader return without calling the callback.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

public class SecondEcpmReporter implements EcpmReporter {

    /**
     * Tag for both debug lines in reportEcpm.
     */
    private static final String logTag = ByteDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public void report(AdLoader adLoader, ReportCallback callback) {
        long timer = System.currentTimeMillis();
        try {
            if (adLoader == null) {
                return;
            }

            int adType = adLoader.getPositionType();
            // Position types other than 4 and 6 return without reporting.
            if (adType == 6 || adType == 4) {
                RevenueTracker.getInstance().toDecimal(adLoader.getEcpm(), decimal -> reportEcpm(adLoader, callback, decimal));
            }
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461995L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Runs as the toDecimal callback. BigDecimal.toString may use exponent notation for very small
     * or very large values, and that string is what onReport receives.
     */
    private static void reportEcpm(AdLoader adLoader, ReportCallback callback, BigDecimal bigDecimal) {
        long timer = System.currentTimeMillis();
        try {
            AppLog.logDebug(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + adLoader.getPositionId());
            AppLog.logDebug(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + bigDecimal.toString());
            callback.onReport(bigDecimal.toString());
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
            return 7;
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461995L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
