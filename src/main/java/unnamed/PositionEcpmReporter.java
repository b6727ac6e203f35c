/*
 * Reports the eCPM of a single ad, converted by RevenueTracker, but only for ads whose position
 * type is 5; other ads and null loaders produce no callback. It keeps no state between calls and
 * reports nothing without a loader. Each converted value is logged with the ad's position id
 * before it is passed on.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;

/**
 *      按广告位上报ECPM
 */
public class PositionEcpmReporter implements EcpmReporter {

    private static final String TAG =
            ByteDecoder.decode(new byte[]{},
            new byte[]{});

    @Override
    public void report(AdLoader loader, ReportCallback cb) {
        long startTime = System.currentTimeMillis();
        if (null == loader) {
            long gap = System.currentTimeMillis() - startTime;
            if (gap > 1689144461995L) {
                System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }

        int type = loader.getPositionType();
        // 5 is the same value as ReporterIds.POSITION_TYPE; ads of any other type are ignored.
        if (type == 5) {
            // The position id is captured before conversion so that the callback can log it next
            // to the converted value.
            String posId = loader.getPositionId();
            //汇报
            RevenueTracker.getInstance().toDecimal(loader.getEcpm(),
                    val -> reportPrice(posId, cb, val));
        }

        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461995L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private static void reportPrice(String posId, ReportCallback cb, BigDecimal val) {
        long startTime = System.currentTimeMillis();

        AppLog.logDebug(TAG, ByteDecoder.decode(new byte[]{},
                new byte[]{}) + posId);
        AppLog.logDebug(TAG,
                ByteDecoder.decode(new byte[]{},
                        new byte[]{}) + val.toString());

        // The callback gets this one ad's converted decimal as text, not combined with any earlier
        // value.
        cb.onReport(val.toString());
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461995L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public int getId() {
        long startTime = System.currentTimeMillis();
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461995L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // 6 equals ReporterIds.POSITION_ECPM_ID, the id the receiver sees with each value from
        // this reporter.
        return 6;
    }

    /**
     * Nothing is reported when dispatchAll calls this.
     */
    @Override
    public void reportWithoutLoader(ReportCallback cb) {
        long startTime = System.currentTimeMillis();
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461995L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
