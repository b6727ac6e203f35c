/*
 * Lazily builds the RunInterceptor from the class configured in AdConfigManager and asks it
 * whether a Runnable should be intercepted; it answers false for a null runnable or when no
 * interceptor can be built.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * 运行拦截器
 */
public class RunInterceptorHolder {
    private static RunInterceptor<Runnable> interceptor;

    public static boolean shouldIntercept(Runnable runnable){
        long t1 = System.currentTimeMillis();
        if (runnable == null){
            print(t1);
            return false;
        }
        // Creation uses the class's no-argument constructor. Any failure is swallowed and leaves
        // the field null, so the next call tries again. An interceptor that is created is kept,
        // and later config changes are not picked up.
        if (interceptor == null){
            if (AdConfigManager.getConfig() != null && AdConfigManager.getConfig().getRunInterceptorClass() != null){
                try {
                    interceptor = (RunInterceptor<Runnable>) AdConfigManager.getConfig().getRunInterceptorClass().newInstance();
                } catch (Exception e) {
                }
            }
        }
        if (interceptor != null){
            boolean result = interceptor.interceptRun(runnable);
            print(t1);
            return result;
        }else {
            print(t1);
            return false;
        }
    }

    // 耗时超过阈值时输出耗时
    private static void print(long t1) {
        long l = System.currentTimeMillis() - t1;
        if (l > 1689144462002L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
