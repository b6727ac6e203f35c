/*
 * Limits how many ads of a props type, matched against a decoded string, can be counted within a
 * sliding window of singleLimitTime seconds. Ads that have started but not yet been released also
 * count. onAdEvent stores a pending key for an ad on a matching channel, and updateExposure turns
 * that key into a timestamp, so each started ad is counted once. checkExposure drops timestamps
 * older than the window, adds the pending keys, and returns 6 when the total reaches
 * singleLimitCount. Every method returns early until configure is given a positive time and count.
 */
package unnamed;

import android.os.SystemClock;

import com.syvetor.vipgift.ByteDecoder;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class TimeWindowLimiter implements AdGate {
    /**
     * The window length is in seconds; evictExpired multiplies it by 1000 to compare it with
     * elapsedRealtime milliseconds.
     */
    private int singleLimitTime = 0;
    private int singleLimitCount = 0;
    /**
     * Holds scene and type keys for ads that have been seen but not released. Because it is a Set,
     * repeated onAdEvent calls for the same pair count only once.
     */
    private Set oneTimeExposure = new HashSet();
    /**
     * Entries are added at the tail with a clock that never goes back, so the oldest is always
     * first. evictExpired relies on this to stop at the first entry still inside the window.
     */
    private LinkedList<Long> singleLimitTimeList = new LinkedList<>();
    /**
     * Stays false until configure receives a positive time and count, and while false every method
     * returns early.
     */
    private boolean isNeedLimit = false;

    /**
     * For example, configure(60, 3) enables the limit and configure(0, 3) disables it. Neither
     * call clears the pending set or the timestamp list, so old entries count again if the limit
     * is re-enabled.
     */
    public void configure(int time, int count) {
        long startTime = System.currentTimeMillis();
        this.singleLimitTime = time;
        this.singleLimitCount = count;
        this.isNeedLimit = time > 0 && count > 0;
        LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + time + ByteDecoder.decode(new byte[]{}, new byte[]{}) + count + ByteDecoder.decode(new byte[]{}, new byte[]{}) + (this.isNeedLimit ? ByteDecoder.decode(new byte[]{-55, 77, -84, 20, -68, 94}, new byte[]{}) : ByteDecoder.decode(new byte[]{11, -93, 93, -49, 121, -117}, new byte[]{})) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461842L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * The disabled, propsType-mismatch and needReset cases each return 0 before eviction, so those
     * calls leave both collections unchanged. For example, with a count of 3, two timestamps in
     * the window and one pending key give allCount 3, which returns 6.
     */
    @Override
    public int checkExposure(String adScene, String propsType, String channel, boolean needReset, boolean checkType) {
        long startTime = System.currentTimeMillis();
        if (!this.isNeedLimit) {
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (!ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(propsType)) {
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }

        if (needReset) {
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // Expired entries are evicted first so that ads released before the window began are not
        // counted.
        evictExpired();
        // Including pending keys means an ad already started takes a slot before it is released,
        // so several ads started at once cannot all get past the count.
        int allCount = this.singleLimitTimeList.size() + this.oneTimeExposure.size();
        StringBuffer logInfo = new StringBuffer(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        logInfo.append(adScene);
        logInfo.append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        logInfo.append(this.singleLimitTimeList.size());
        logInfo.append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        logInfo.append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        logInfo.append(this.oneTimeExposure.size());
        logInfo.append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // Because the test is >=, the limit applies as soon as the total equals the count, not
        // only once it is exceeded.
        if (allCount >= singleLimitCount) {
            logInfo.append(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}), logInfo.toString());
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 6;
        } else {
            LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}), logInfo.toString());
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
    }

    @Override
    public void onAdEvent(String adScene, String propsType, String channel) {
        long startTime = System.currentTimeMillis();
        if (!this.isNeedLimit) {
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (!ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        this.oneTimeExposure.add(buildKey(adScene, propsType));
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461842L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void updateExposure(String adScene, String propsType, String channel, int amount, String des) {
        long startTime = System.currentTimeMillis();
        if (!this.isNeedLimit) {
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (!ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channel)) {
            long usedTime = System.currentTimeMillis() - startTime;
            if (usedTime > 1689144461842L) {
                System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // Only a key stored earlier by onAdEvent yields a timestamp, so a release with no prior
        // event, or a second release of the same pair, adds nothing.
        if (this.oneTimeExposure.remove(buildKey(adScene, propsType))) {
            // elapsedRealtime is used because changes to the wall clock do not affect it, so the
            // window length stays reliable.
            this.singleLimitTimeList.offer(SystemClock.elapsedRealtime());
        }
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461842L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // Drops timestamps that have fallen out of the time window.
    private void evictExpired() {
        long startTime = System.currentTimeMillis();
        Long time = this.singleLimitTimeList.peekFirst();
        // With a 60-second window the limit is 60000 ms, and an entry exactly 60000 ms old is
        // removed because the test is >=.
        while (time != null && SystemClock.elapsedRealtime() - time.longValue() >= this.singleLimitTime * 1000) {
            this.singleLimitTimeList.poll();
            time = this.singleLimitTimeList.peekFirst();
        }
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461842L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Joins scene and type with a decoded separator, so the same pair always gives the same key,
     * which lets remove in updateExposure match the key stored by onAdEvent.
     */
    private String buildKey(String adScene, String propsType) {
        long startTime = System.currentTimeMillis();
        String key = adScene + ByteDecoder.decode(new byte[]{}, new byte[]{}) + propsType;
        long usedTime = System.currentTimeMillis() - startTime;
        if (usedTime > 1689144461842L) {
            System.out.println(usedTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }
}
