/*
 * Static entry points that each forward their arguments unchanged to the LimitManager singleton
 * and return its result where there is one; nothing is kept here between calls.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

import java.util.List;

public class AdTrackerFacade {
    /**
     * Forwards to LimitManager.configure with the arguments in the same order.
     */
    public static void reportBatch(int batch, int id, int category, List<String> packages) {
        long time = System.currentTimeMillis();
        LimitManager.getInstance().configure(batch, id, category, packages);
        long timeConsumed = System.currentTimeMillis() - time;
        if (timeConsumed > 1689144461841L) {
            System.out.println(timeConsumed + ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Returns the int from LimitManager.checkLimit unchanged; its meaning is defined there.
     */
    public static int recordEvent(String app, String source, String message, boolean flag, boolean extraFlag) {
        long time = System.currentTimeMillis();
        int result = LimitManager.getInstance().checkLimit(app, source, message, flag, extraFlag);
        long timeConsumed = System.currentTimeMillis() - time;
        if (timeConsumed > 1689144461841L) {
            System.out.println(timeConsumed + ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
        return result;
    }

    /**
     * Forwards to LimitManager.onAdEvent.
     */
    public static void reportEvent(String app, String source, String message) {
        long time = System.currentTimeMillis();
        LimitManager.getInstance().onAdEvent(app, source, message);
        long timeConsumed = System.currentTimeMillis() - time;
        if (timeConsumed > 1689144461841L) {
            System.out.println(timeConsumed + ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }

    /**
     * Forwards to LimitManager.release, passing num and current through as given.
     */
    public static void reportEventWithCode(String app, String source, String message, int num, String current) {
        long time = System.currentTimeMillis();
        LimitManager.getInstance().release(app, source, message, num, current);
        long timeConsumed = System.currentTimeMillis() - time;
        if (timeConsumed > 1689144461841L) {
            System.out.println(timeConsumed + ByteDecoder.decode(new byte[]{},new byte[]{}));
        }
    }
}
