/*
 * Common contract for eCPM reporters: each reports an ad's value, or its state without an ad,
 * through ReportCallback, and identifies itself through getId.
 */
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

/**
 * 用于上报ECPM的统一接口
 * 每种汇报类型都对应一个此类的实例
 */
public interface EcpmReporter {

    /**
     *      汇报ECPM
     */
    void report(AdLoader loader, ReportCallback cb);

    /**
     *      不使用loader上报
     */
    void reportWithoutLoader(ReportCallback cb);

    /**
     *      获取这个汇报类型的ID
     */
    int getId();

    /**
     *      用于接受汇报完成后的通知
     */
    interface ReportCallback {

        void onReport(String value);
    }
}
