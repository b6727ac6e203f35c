/*
 * Keeps one lazily created shared instance that passes ad-limit calls to an ordered list of gates:
 * a time-window limiter first, then an exposure limiter. checkLimit asks each gate in turn and
 * returns the first positive code, or 0 when no gate objects. onAdEvent and release pass each
 * event to every gate. configure sends the window time and count to the time-window gate, and the
 * daily count and scene list to the other gate. The gates call save to write their state through
 * AppLog.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;

import java.util.ArrayList;
import java.util.List;

public class LimitManager {
    /**
     * The field is volatile so that the double-checked locking in getInstance gives other threads
     * a fully built instance.
     */
    private static volatile LimitManager instance;
    /**
     * Order matters: checkLimit stops at the first gate that returns a positive code. When both
     * gates would refuse, the time-window gate's code is the one returned.
     */
    private ArrayList<AdGate> limiters = new ArrayList<>();

    /**
     * The outer null test skips the lock once the instance exists. The inner test, run under the
     * class lock, stops two threads that both saw null from each building an instance.
     */
    public static LimitManager getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (LimitManager.class) {
                if (instance == null) {
                    instance = new LimitManager();
                }
            }
        }
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461841L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    /**
     * The constructor is public, so calling new LimitManager() gives a gate list that is not the
     * one shared through getInstance.
     */
    public LimitManager() {
        limiters.add(new TimeWindowLimiter());
        limiters.add(new AdExposureLimiter());
    }

    /**
     * Parameters are routed by instanceof, so any other AdGate type added to the list gets no
     * configuration.
     */
    public void configure(int time, int count, int oneDayCount, List<String> adSceneList) {
        long startTime = System.currentTimeMillis();
        for (AdGate limiter : limiters) {
            if (limiter instanceof TimeWindowLimiter) {
                ((TimeWindowLimiter) limiter).configure(time, count);
            } else if (limiter instanceof AdExposureLimiter) {
                ((AdExposureLimiter) limiter).configure(oneDayCount, adSceneList);
            }
        }
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461841L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    /**
     * Returns the first positive gate code, for example 6 from the time-window gate, and the
     * exposure limiter is then never asked. A code of 0 or below lets the loop continue, and 0 is
     * returned when every gate passes.
     */
    public int checkLimit(String adScene, String propsType, String channel, boolean needReset, boolean checkType) {
        long startTime = System.currentTimeMillis();
        for (AdGate limiter : limiters) {
            int limitType = limiter.checkExposure(adScene, propsType, channel, needReset, checkType);
            if (limitType > 0) {
                long usedTime = System.currentTimeMillis() - startTime;
                if (usedTime > 1689144461841L) {
                    System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return limitType;
            }
        }
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461841L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Every gate receives the event whatever the others do, so pending state stays in step across
     * the gates.
     */
    public void onAdEvent(String adScene, String propsType, String channel) {
        long startTime = System.currentTimeMillis();
        for (AdGate limiter : limiters) {
            limiter.onAdEvent(adScene, propsType, channel);
        }
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461841L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }


    public void release(String adScene, String propsType, String channel, int skinId, String des) {
        long startTime = System.currentTimeMillis();
        for (AdGate limiter : limiters) {
            // skinId reaches each gate as its amount parameter.
            limiter.updateExposure(adScene, propsType, channel, skinId, des);
        }
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461841L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Prefixes name with a decoded string before logging arg through AppLog.
     */
    public void save(String name, String arg) {
        long startTime = System.currentTimeMillis();
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}) + name, arg);
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461841L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
