/*
 * Holds at most one pending NavigationTarget and one pending page, each in a single slot of a
 * lazily created singleton. A setter overwrites whatever was waiting. The matching getter hands
 * the value out once and clears it, so a second read returns null until something is set again.
 */
package unnamed;

import android.util.Pair;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.base.common.BasePage;

public class PendingNavigation {
    private NavigationTarget pendingTarget;
    private Pair<String,Class<? extends BasePage>> pendingPage;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * threads that skip the lock.
     */
    private static volatile PendingNavigation instance;


    public static PendingNavigation getInstance() {
        long t1 = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PendingNavigation.class) {
                if (instance == null) {
                    instance = new PendingNavigation();
                }
            }
        }
        PendingNavigation pendingNavigation = instance;
        print(t1);
        return pendingNavigation;
    }

    public void setPendingTarget(NavigationTarget pendingTarget) {
        long t1 = System.currentTimeMillis();
        this.pendingTarget = pendingTarget;
        print(t1);
    }

    /**
     * 获取挂起的目标, 获取后需要清空旧的数据
     */
    public NavigationTarget getPendingTarget() {
        long t1 = System.currentTimeMillis();
        NavigationTarget t = pendingTarget;
        pendingTarget = null;
        print(t1);
        return t;
    }

    public void setPendingPage(String intentStr, Class<? extends BasePage> cls) {
        long t1 = System.currentTimeMillis();
        // The page is stored as a Pair of the intent string and the BasePage subclass, read back
        // as first and second.
        pendingPage = new Pair<>(intentStr,cls);
        print(t1);
    }

    /**
     * 获取挂起的页面, 获取后需要清空旧的数据
     */
    public Pair<String,Class<? extends BasePage>> getPendingPage() {
        long t1 = System.currentTimeMillis();
        Pair<String, Class<? extends BasePage>> t = pendingPage;
        pendingPage = null;
        print(t1);
        return t;
    }

    // 耗时超过阈值时输出耗时
    private static void print(long t1) {
        long l = System.currentTimeMillis() - t1;
        if (l > 1689144462011L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
