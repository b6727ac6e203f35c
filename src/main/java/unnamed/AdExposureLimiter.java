/*
 * Gates repeat ad exposures. configure supplies a percentage and the allowed position ids.
 * checkExposure then looks up a key in a per-day set and, if the key is found, returns 5 with a
 * chance of percent out of 100, and 0 otherwise. updateExposure fills and empties that set: it
 * adds a key when promote and biz both match fixed values and removes it otherwise. Both methods
 * clear the set when the day of the month changes, and both return early until configure enables
 * the gate.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AdExposureLimiter implements AdGate {

    /**
     * False until configure receives a non-empty list. While it is false, checkExposure returns 0
     * and updateExposure records nothing.
     */
    private boolean enabled;
    /**
     * The promote value that updateExposure requires, together with expectedTag, before it adds a
     * key.
     */
    private final int targetType = 20001;
    /**
     * Compared with biz in updateExposure. A null biz never matches, because equals with null
     * returns false.
     */
    private final String expectedTag = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * -1 marks that no day has been seen yet, so the first resetIfNewDay call only records today
     * and keeps the set.
     */
    private int lastDay = -1;
    /**
     * The chance, out of 100, that a key already in shownKeys gets code 5. At 0 or below it never
     * triggers; at 100 or above it always does.
     */
    private int percent;
    /**
     * Keys recorded by updateExposure for the current day. checkExposure only reads this set.
     */
    private Set<String> shownKeys = new HashSet<>();
    /**
     * Held by reference, so the caller's later edits change which ids pass, but enabled is not
     * recomputed.
     */
    private List<String> allowedIds;

    /**
     * Stores both settings, derives enabled from the list and logs the settings through
     * LimitManager. A null list is logged using a decoded fallback instead of toString.
     */
    public void configure(int percent, List<String> allowedIds) {
        long startTime = System.currentTimeMillis();
        this.percent = percent;
        this.allowedIds = allowedIds;
        enabled = allowedIds != null && allowedIds.size() > 0;
        String listStr = allowedIds != null ? allowedIds.toString() : ByteDecoder.decode(new byte[]{}, new byte[]{});
        LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                ByteDecoder.decode(new byte[]{}, new byte[]{}) + percent
                + ByteDecoder.decode(new byte[]{}, new byte[]{}) + listStr
                + ByteDecoder.decode(new byte[]{}, new byte[]{})
                + (enabled ? ByteDecoder.decode(new byte[]{}, new byte[]{})
                : ByteDecoder.decode(new byte[]{}, new byte[]{}))
                + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long endTime = System.currentTimeMillis();
        // Prints the elapsed time only when it exceeds the fixed constant. Every method in this
        // class ends each path with this same block.
        if (endTime - startTime > 1689144461842L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns only 0 or 5. Four filters run in order and each returns 0: gate disabled, type not
     * equal to the decoded constant, a load or show failure, or a position id that is empty or not
     * allowed.
     */
    @Override
    public int checkExposure(String key, String type, String adPositionId, boolean adLoadFailed, boolean adShowFailed) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144461842L) {
                System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (!ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144461842L) {
                System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        if (adLoadFailed || adShowFailed) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144461842L) {
                System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // TextUtils.isEmpty treats null and empty ids alike, so neither can match the list.
        if (TextUtils.isEmpty(adPositionId) || allowedIds == null || !allowedIds.contains(adPositionId)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144461842L) {
                System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return 0;
        }
        // The reset runs only after every filter passes, so rejected calls never clear the set.
        resetIfNewDay();
        String normalized = normalizeKey(key);
        if (shownKeys.contains(normalized)) {
            // nextInt(100) yields 0 to 99. With percent 30, the values 0 to 29 hit, which is 30
            // chances in 100.
            if (new Random().nextInt(100) < percent) {
                LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + key);
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1689144461842L) {
                    System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return 5;
            } else {
                LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + key);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461842L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return 0;
    }

    /**
     * Takes no action on the event. shownKeys changes only through updateExposure.
     */
    @Override
    public void onAdEvent(String key, String type, String adId) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461842L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Uses the same enabled and type filters as checkExposure but has no position or failure
     * filter. It then runs the day reset, then adds or removes the key.
     */
    @Override
    public void updateExposure(String tag, String key, String type, int promote, String biz) {
        long startTime = System.currentTimeMillis();
        if (!enabled) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144461842L) {
                System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (!ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144461842L) {
                System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        resetIfNewDay();
        // Any other promote or biz removes the key, so a later mismatched update undoes an earlier
        // match for the same key.
        if (promote == targetType && expectedTag.equals(biz)) {
            String normalized = normalizeKey(key);
            boolean added = shownKeys.add(normalized);
            // add returns false for a duplicate, so only the first record of a key each day is
            // logged.
            if (added) {
                LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + key + "   " + tag);
            }
        } else {
            String normalized = normalizeKey(key);
            boolean removed = shownKeys.remove(normalized);
            // Removal is logged only if the key was present.
            if (removed) {
                LimitManager.getInstance().save(ByteDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteDecoder.decode(new byte[]{}, new byte[]{}) + key + "   " + tag + promote
                        + "  " + biz);
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461842L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Compares only DAY_OF_MONTH. Calls on 5 March and then 5 April, with none in between, see the
     * same day and keep the set.
     */
    private void resetIfNewDay() {
        long startTime = System.currentTimeMillis();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = today;
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1689144461842L) {
                System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }
        if (lastDay != today) {
            shownKeys.clear();
            lastDay = today;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461842L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Returns the key unchanged, so shownKeys matches keys only by exact string equality.
     */
    private String normalizeKey(String key) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1689144461842L) {
            System.out.println(endTime - startTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return key;
    }
}
