/*
 * Captures an ad click for AdInstallTracker: the ad's statistics bean, its package name and the
 * time this object was made.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

public class PendingAdInstall {
    private final String packageName;

    private final long timestamp;

    /**
     * Returns null for a null bean or an empty package name, so callers must check the result; the
     * timestamp is the current time, not any time taken from the bean.
     */
    public static PendingAdInstall create( StatisticsAdBean bean) {
        long start=System.currentTimeMillis();
        if (bean == null) {
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461839L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        if (TextUtils.isEmpty(bean.getAdAppPackageName())) {
            long elapsed=System.currentTimeMillis()-start;
            if (elapsed>1689144461839L){
                System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
            }
            return null;
        }
        PendingAdInstall result=new PendingAdInstall(bean, System.currentTimeMillis());
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Public and final, but it holds the caller's bean object itself, so later changes to that
     * bean show here.
     */
    public final StatisticsAdBean bean;

    /**
     * Reached only through create, which has already rejected null beans and empty package names.
     */
    private PendingAdInstall( StatisticsAdBean bean, long timestamp) {
        this.timestamp = timestamp;
        this.packageName = bean.getAdAppPackageName();
        this.bean = bean;
    }

    public String getPackageName() {
        long start=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return packageName;
    }

    public long getTimestamp() {
        long start=System.currentTimeMillis();
        long elapsed=System.currentTimeMillis()-start;
        if (elapsed>1689144461839L){
            System.out.println(elapsed+ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return timestamp;
    }
}
