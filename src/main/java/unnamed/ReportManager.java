/*
 * Singleton that fans each ad's eCPM out to a fixed list of reporters and forwards whatever they
 * report to DeviceActivateManager. dispatch hands every reporter the same loader, and dispatchAll
 * asks each reporter for a report without a loader. In both cases each reporter runs as a separate
 * task on CachedExecutor. Every callback value is sent with the id of the reporter that produced
 * it, so the receiver can tell the sources apart.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ECPM上报管理器
 */
public class ReportManager implements ReportDispatcher {

    /**
     *      全局实例
     */
    private static class InstanceHolder {

        /**
         * Holder-class idiom: the JVM creates the instance once, on first access through
         * getInstance, and class initialisation makes that creation thread-safe.
         */
        private static final ReportManager INSTANCE = new ReportManager();
    }

    /**
     *      数据汇报器
     */
    private final List<EcpmReporter> reporters = new ArrayList<>();

    /**
     * The list is filled only here and never changed afterwards, so dispatch and dispatchAll
     * always walk the same six reporters in this order; a new source must be registered in this
     * constructor.
     */
    private ReportManager() {
        // 添加各种默认汇报器
        this.reporters.add(RevenueTracker.getInstance());
        this.reporters.add(new EcpmAccumulator());
        this.reporters.add(new PositionEcpmReporter());
        this.reporters.add(new SecondEcpmReporter());
        this.reporters.add(new AdShowCounter());
        this.reporters.add(new CountReporter());
    }

    public static ReportManager getInstance() {
        long startTime = System.currentTimeMillis();
        ReportManager result = null;
        {
            long startTime1 = System.currentTimeMillis();
            result = InstanceHolder.INSTANCE;
            long gap = System.currentTimeMillis() - startTime1;
            if (gap > 1689144461993L) {
                System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    @Override
    public void dispatch(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A null loader reaches no reporter.
        if (null == loader) {
            long gap = System.currentTimeMillis() - startTime;
            if (gap > 1689144461994L) {
                System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return;
        }
        for (EcpmReporter reporter : this.reporters) {
            // One task per reporter, so a reporter that blocks or throws does not hold up the
            // submission of the others.
            CachedExecutor.executeAsync(() -> dispatchTo(reporter, loader));
        }
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void dispatchTo(EcpmReporter reporter, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        reporter.report(loader, new EcpmReporter.ReportCallback() {
            @Override
            public void onReport(String value) {
                long startTime1 = System.currentTimeMillis();
                // The reporter's id travels with its value; for example, a count from
                // CountReporter arrives under id 10030 together with its total.
                DeviceActivateManager.getInstance().reportEcpm(reporter.getId(), value);
                long gap1 = System.currentTimeMillis() - startTime1;
                if (gap1 > 1689144461993L) {
                    System.out.println(gap1 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * CountReporter answers by re-sending its stored count, while EcpmAccumulator and
     * PositionEcpmReporter send nothing.
     */
    @Override
    public void dispatchAll() {
        long startTime = System.currentTimeMillis();
        for (EcpmReporter reporter : this.reporters) {
            CachedExecutor.executeAsync(() -> dispatchToWithoutLoader(reporter));
        }
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    private void dispatchToWithoutLoader(EcpmReporter reporter) {

        long startTime = System.currentTimeMillis();
        reporter.reportWithoutLoader(new EcpmReporter.ReportCallback() {
            @Override
            public void onReport(String value) {
                long startTime1 = System.currentTimeMillis();
                DeviceActivateManager.getInstance().reportEcpm(reporter.getId(), value);
                long gap = System.currentTimeMillis() - startTime1;
                if (gap > 1689144461993L) {
                    System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });
        long gap = System.currentTimeMillis() - startTime;
        if (gap > 1689144461994L) {
            System.out.println(gap + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


}
