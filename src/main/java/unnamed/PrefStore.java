/*
 * Keeps counters, timestamps, strings and one flag in a PreferenceStore that is opened once, with
 * the context that AdConfigManager returns, behind a lazily created process-wide instance. Each
 * public method is a short read or write of one or more entries. Every key comes from
 * ByteDecoder.decode at the moment of the call, so keys are worked out again on each access. The
 * update methods read a value and then write it back as two separate calls, so callers that need
 * exact counts should not run them at the same time on several threads.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

import java.util.Calendar;

public class PrefStore {
    private static boolean initialized;
    /**
     * Set only inside getInstance, whose null check has no synchronization, so the first call
     * should finish before other threads ask for the instance.
     */
    private static PrefStore instance;
    /**
     * The store behind every entry; it is assigned only in the constructor.
     */
    private PreferenceStore prefs;

    /**
     * Builds the instance on the first call and returns the same object afterwards, so the context
     * captured on that first call is used for the life of the process.
     */
    public static PrefStore getInstance() {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            instance = new PrefStore();
        }
        PrefStore storeInstance = instance;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return storeInstance;
    }

    private PrefStore() {
        // The private constructor means the only way to get an instance is through getInstance;
        // the store is opened with the current AdConfigManager context and a decoded second
        // argument.
        this.prefs = new PreferenceStore(AdConfigManager.getContext(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean hasTimestamp() {
        long startTime = System.currentTimeMillis();
        // True only for a stored long above zero, so both 0 and a negative value read as not set.
        boolean result = this.prefs.getLong(ByteDecoder.decode(new byte[]{}, new byte[]{})) > 0;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void reset() {
        long startTime = System.currentTimeMillis();
        // Writes zeros instead of removing the entries, so they still exist afterwards, each
        // holding 0.
        this.prefs.setLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
        this.prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
        this.prefs.setLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void recordVisit() {
        long startTime = System.currentTimeMillis();
        // Stores the current wall-clock time in milliseconds, then writes one more than what
        // getCount returns at this moment; for example, a count of 4 becomes 5.
        this.prefs.setLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        this.prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), getCount() + 1);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean hasNonZeroLong() {
        long startTime = System.currentTimeMillis();
        // Unlike the greater-than-zero test in hasTimestamp, a negative stored value also counts
        // as set here.
        boolean result = this.prefs.getLong(ByteDecoder.decode(new byte[]{}, new byte[]{})) != 0;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public int getCount() {
        long startTime = System.currentTimeMillis();
        int result = this.prefs.getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public boolean hasPositiveCount() {
        long startTime = System.currentTimeMillis();
        // Any value of 0 or below gives false, including the -1 that markInvalid and clearAll
        // write into int entries.
        boolean result = this.prefs.getInt(ByteDecoder.decode(new byte[]{}, new byte[]{})) > 0;
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public int getTotal() {
        long startTime = System.currentTimeMillis();
        int result = this.prefs.getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * 剩余可玩时长 (秒), 由倒计时保存, {@link #getTotal()} 读取
     */
    public void setTotal(int total) {
        this.prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), total);
    }

    public void setCount(int count) {
        long startTime = System.currentTimeMillis();
        this.prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), count);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public long addCount(int increment) {
        long startTime = System.currentTimeMillis();
        // Adds the int increment to the stored long and writes the sum back. For example, a stored
        // 10 with increment 3 stores and returns 13. A negative increment lowers the value, and a
        // sum past Long.MAX_VALUE wraps around without an error.
        long newCount = this.prefs.getLong(ByteDecoder.decode(new byte[]{}, new byte[]{}))+increment;
        this.prefs.setLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), newCount);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return newCount;
    }

    // Stored as "<day of year><separator><count>"; the count restarts from the increment on another day.
    public long addDailyCount(int increment) {
        long startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Calendar field 6 is DAY_OF_YEAR, running from 1 to 366; only this day number is stored,
        // not the year.
        int thisDay = calendar.get(6);
        String dailyStr = this.prefs.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // No usable record yet (null or empty text): the count starts at the increment and is
        // saved together with today's day number.
        if (TextUtils.isEmpty(dailyStr)) {
            long newCount = increment;
            this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), thisDay + ByteDecoder.decode(new byte[]{}, new byte[]{}) + newCount);
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1689144462498L) {
                System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return newCount;
        }
        // String.split treats the decoded separator as a regular expression, not as literal text.
        String[] dailyArray = dailyStr.split(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        // These are the fallbacks used when parsing fails. If the day part cannot be parsed,
        // savedDay stays equal to thisDay and savedCount stays at the increment, so increment 1
        // produces 2.
        int savedDay = thisDay;
        long savedCount = increment;
        // Catching Exception covers both a NumberFormatException and a record with no second part,
        // which makes dailyArray[1] throw ArrayIndexOutOfBoundsException; in that second case the
        // parsed day is kept.
        try {
            savedDay = Integer.parseInt(dailyArray[0]);
            savedCount = Long.parseLong(dailyArray[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, a stored day of 120 with count 5, today being day 120 and increment 2 gives
        // 7; if today is day 121, the result is just 2.
        long newCount2 = thisDay == savedDay ? savedCount + increment : increment;
        // The record is always rewritten with today's day number, which is how a new day's count
        // replaces the old one.
        this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), thisDay + ByteDecoder.decode(new byte[]{}, new byte[]{}) + newCount2);
        long duration2 = System.currentTimeMillis() - startTime;
        if (duration2 > 1689144462498L) {
            System.out.println(duration2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return newCount2;
    }

    public boolean hasText() {
        long startTime = System.currentTimeMillis();
        // TextUtils.isEmpty treats null and the empty string alike, so either one gives false.
        boolean result = !TextUtils.isEmpty(this.prefs.getString(ByteDecoder.decode(new byte[]{}, new byte[]{})));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Each of the five arguments is written to its own entry through a separate set call, in
     * argument order.
     */
    public void saveAll(String name, String label, String value, int count, boolean isReady) {
        long startTime = System.currentTimeMillis();
        this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), name);
        this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), label);
        this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), value);
        this.prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), count);
        this.prefs.setBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), isReady);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public String getName() {
        long startTime = System.currentTimeMillis();
        // Returns the stored text as PreferenceStore gives it back, with no default of its own.
        String result = this.prefs.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getLabel() {
        long startTime = System.currentTimeMillis();
        // Returns the raw stored text with no default of its own, like getName.
        String result = this.prefs.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public String getValue() {
        long startTime = System.currentTimeMillis();
        // Returns the raw stored text with no default of its own, like getName.
        String result = this.prefs.getString(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    public void clearAll() {
        long startTime = System.currentTimeMillis();
        // Blanks three string entries, sets one int to -1 and one long to 0, and removes one entry
        // entirely, so a later contains check on that key fails.
        this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
        this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.prefs.setString(ByteDecoder.decode(new byte[]{}, new byte[]{}), "");
        this.prefs.setLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
        this.prefs.remove(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public void markInvalid() {
        long startTime = System.currentTimeMillis();
        // Writes -1 rather than 0, so the entry differs from a zero count while greater-than-zero
        // checks still treat it as not positive.
        this.prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), -1);
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        // The contains check runs first, so an entry that was never written, or was removed, reads
        // as false without depending on the default that getBoolean returns.
        boolean result = this.prefs.contains(ByteDecoder.decode(new byte[]{}, new byte[]{})) && this.prefs.getBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1689144462498L) {
            System.out.println(duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return result;
    }

    /**
     * Holds ten key strings, each decoded once in the static block when the class is first
     * initialized; the assignment order there follows the field names, not the order of
     * declaration.
     */
    private static final class Keys {
        public static final String keyTenth;
        private static final String keyFifth;
        private static final String keyFirst;
        private static final String keyFourth;
        private static final String keyNinth;
        private static final String keySecond;
        private static final String keySeventh;
        private static final String keySixth;
        private static final String keyThird;
        private static final String keyEighth;

        static {
            keyFirst = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keySecond = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keyThird = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keyFourth = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keyFifth = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keySixth = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keySeventh = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keyEighth = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keyNinth = ByteDecoder.decode(new byte[]{}, new byte[]{});
            keyTenth = ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
