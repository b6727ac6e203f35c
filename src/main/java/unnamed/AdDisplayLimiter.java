/*
 * Tracks how long one target activity's pages stay on screen and how often it is resumed each day,
 * keeping the daily count and day of year in a PreferenceStore. onActivityResumed adds to the
 * count. onPageShown creates a RepeatingTimer for the target and starts timing from the first
 * non-excluded page. onPageHidden records the elapsed time and, for page type 0, marks a pending
 * reset and calls timer.runOnce. The PeriodicTask given to the timer saves state, submits a
 * DisplayReportTask with duration and count, then resets the timing on the main thread through
 * reportRunnable.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.common.DisplayReportTask;

import java.util.Calendar;

public class AdDisplayLimiter {
    /**
     * Both values are milliseconds (3 * 60 * 1000 = 180000), and both are passed to
     * RepeatingTimer.schedule when onPageShown first creates the timer.
     */
    private static final int THREE_MINUTES_MS = 3 * 60 * 1000;
    private static final int ONE_MINUTE_MS = 1 * 60 * 1000;

    public static final String logTag = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String sessionTag = ByteDecoder.decode(new byte[]{}, new byte[]{});
    public static final String reportTag = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Substrings matched against activity simple names by isExcludedClass; an excluded page never
     * starts a measurement and skips the runOnce request when hidden.
     */
    public static final String[] excludedNames = new String[]{};

    /**
     * Compared with the activity's canonical name by exact equality, so it must be given in that
     * same package-qualified form.
     */
    private final String targetClassName;
    /**
     * Persisted together with currentDay, which holds Calendar.DAY_OF_YEAR; the count restarts
     * whenever that day value changes.
     */
    private int dailyShowCount;
    /**
     * Wall-clock start of the current measurement; 0 means none is running, and onPageShown starts
     * a new one only in that case.
     */
    private long firstShowTime;
    /**
     * Last computed elapsed time in ms; getElapsedSeconds logs it and postDisplayEvent reports it.
     */
    private long displayDuration;
    private int currentDay;
    /**
     * Set by onPageHidden for page type 0 so the next resetTimer clears firstShowTime instead of
     * restarting it from now.
     */
    private boolean pendingReset;
    /**
     * Created once, for the target activity; nothing in this class sets it back to null, so
     * isTimerRunning stays true from then on.
     */
    private RepeatingTimer timer;
    private PreferenceStore prefs;

    /**
     * PeriodicTask hands this to HandlerUtils so the reset of the timing fields runs on the main
     * thread.
     */
    private final Runnable reportRunnable = () -> reportAndReset();

    /**
     * 构造函数
     */
    public AdDisplayLimiter(String className) {
        targetClassName = className;
        firstShowTime = 0;
        displayDuration = 0;
        pendingReset = false;
        // A saved day that differs from today zeroes the count in memory only; it is written back
        // at the next saveDailyState.
        loadDailyState();
    }

    /**
     * Called on the main thread after postDisplayEvent has submitted a report; it logs and then
     * clears or restarts the measurement through resetTimer.
     */
    private void reportAndReset() {
        long sf = System.currentTimeMillis();
        AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        resetTimer();
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461772L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 加载每日状态
     */
    private void loadDailyState() {
        long sf = System.currentTimeMillis();
        // The store opened here is kept in prefs and reused by every saveDailyState call.
        prefs = new PreferenceStore(AdConfigManager.getContext(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        dailyShowCount = prefs.getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        currentDay = prefs.getInt(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        int dd = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Example: saved day 41 and today 42 give currentDay 42 and a count of 0.
        if (currentDay != dd) {
            currentDay = dd;
            dailyShowCount = 0;
        }
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461771L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Only resumes of the target activity count; each adds one to today's count and writes it
     * straight back.
     */
    public void onActivityResumed(Activity activity) {
        long sf = System.currentTimeMillis();
        if (!isTargetActivity(activity)) {
            long ef = System.currentTimeMillis();

            if(ef - sf > 1689144461771L){
                System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;

        }

        updateDailyCount(true);
        saveDailyState();
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461771L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
    /**
     * With dc true a same-day call adds one, and a day change always sets 1 whatever dc is.
     * Example: day 100 with count 4 gives 5 if dc is true and stays 4 otherwise; on day 101 it
     * gives 1.
     */
    private void updateDailyCount(boolean dc) {
        long sf = System.currentTimeMillis();
        int dd = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (currentDay == dd) {
            if (dc)
                ++dailyShowCount;
        } else {
            currentDay = dd;
            dailyShowCount = 1;
        }
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461771L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }
    private void saveDailyState() {
        long sf = System.currentTimeMillis();
        prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), dailyShowCount);
        prefs.setInt(ByteDecoder.decode(new byte[]{}, new byte[]{}), currentDay);
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461771L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Checks only that the timer has been created, not whether it is currently scheduled.
     */
    private boolean isTimerRunning() {
        long sf = System.currentTimeMillis();
        boolean res = timer != null;
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461771L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }

    /**
     * 开始计时
     */
    public void onPageShown(Activity activity, int pageType) {
        long sf = System.currentTimeMillis();
        // The timer is created only for the target activity. Later calls from other activities
        // still reach the timing block below, because that block only tests that a timer exists.
        if (timer == null && isTargetActivity(activity)) {
            timer = new RepeatingTimer();
            timer.schedule(new PeriodicTask(), ONE_MINUTE_MS, THREE_MINUTES_MS);
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        if (isTimerRunning()) {
            AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}));

            // A running measurement only refreshes displayDuration for the log. A new one starts
            // when firstShowTime is 0 and the page's simple name is not excluded.
            if (firstShowTime != 0) {
                displayDuration = getElapsedMillis();
                AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getElapsedSeconds() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                final String className = activity.getClass().getSimpleName();
                if (!isExcludedClass(className)) {
                    firstShowTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.start();
                    }
                    AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    AppLog.logWarn(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + className);
                }
            }
        }
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461771L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Does nothing until a timer exists. Otherwise it refreshes displayDuration. For page type 0
     * from a non-excluded class, it sets pendingReset and calls runOnce, so the following reset
     * clears firstShowTime and the next shown page starts afresh. Other page types only log the
     * seconds.
     */
    public void onPageHidden(Activity activity, int pageType) {
        Class<? extends Activity> type = activity.getClass();
        long sf = System.currentTimeMillis();
        if (!isTimerRunning()) {
            long ef = System.currentTimeMillis();

            if(ef - sf > 1689144461771L){
                System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        displayDuration = getElapsedMillis();
        if (pageType == 0) {
            final String className = type.getSimpleName();
            if (isExcludedClass(className)) {
                AppLog.logWarn(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + className);
                long ef = System.currentTimeMillis();

                if(ef - sf > 1689144461771L){
                    System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return;
            } else {
                // 请求展示
                AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}));
                pendingReset = true;
                timer.runOnce();
            }
        }

        AppLog.logInfo(logTag, ByteDecoder.decode(new byte[]{}, new byte[]{}) + getElapsedSeconds() + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461771L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Substring match on the simple name: a className that contains any listed entry is excluded.
     */
    private boolean isExcludedClass(String className) {
        long sf = System.currentTimeMillis();
        for (String name : excludedNames) {
            if (className.contains(name)) {
                long ef = System.currentTimeMillis();

                if(ef - sf > 1689144461772L){
                    System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }

                return true;
            }
        }

        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461772L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return false;
    }

    /**
     * Reached from PeriodicTask. It calls updateDailyCount(false), so reporting never adds a show
     * and only rolls the count to 1 on a new day. It then saves and hands the duration and count
     * to CachedExecutor.
     */
    private void postDisplayEvent() {
        long sf = System.currentTimeMillis();
        // 保存展示
        displayDuration = getElapsedMillis();
        updateDailyCount(false);
        saveDailyState();
        CachedExecutor.executeAsync(new DisplayReportTask(displayDuration, dailyShowCount));
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461772L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Runs the report and save wherever the timer runs the task, then sends reportRunnable to the
     * main thread through HandlerUtils.
     */
    private class PeriodicTask implements Runnable {
        @Override
        public void run() {
            final long sf = System.currentTimeMillis();
            postDisplayEvent();
            HandlerUtils.runOnMainThreadIfNeeded(reportRunnable);
            long ef = System.currentTimeMillis();

            if(ef - sf > 1689144461771L){
                System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }
    }

    /**
     * Exact, case-sensitive comparison of the canonical name with targetClassName.
     */
    private boolean isTargetActivity(Activity activity) {
        long sf = System.currentTimeMillis();
        final String curClassName = activity.getClass().getCanonicalName();
        final boolean res = curClassName.equals(targetClassName);
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461772L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }

    /**
     * After a page-type-0 hide it clears firstShowTime so that onPageShown starts anew. Otherwise
     * it restarts from now, so each periodic report covers only the time since the previous one.
     * Example: a start at t and a report at t+60000 mean the next report measures from t+60000.
     */
    private void resetTimer() {
        long sf = System.currentTimeMillis();
        if (pendingReset) {
            pendingReset = false;
            firstShowTime = 0;
        } else {
            firstShowTime = System.currentTimeMillis();
        }

        displayDuration = 0;
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461772L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

    /**
     * Integer division truncates: 125900 ms gives 125 s.
     */
    private int getElapsedSeconds() {
        long sf = System.currentTimeMillis();
        int res = (int) (displayDuration / 1000);
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461772L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }

    /**
     * Measured from firstShowTime; resetTimer moves that start point after each report.
     */
    private long getElapsedMillis() {
        long sf = System.currentTimeMillis();
        long res = System.currentTimeMillis() - firstShowTime;
        long ef = System.currentTimeMillis();

        if(ef - sf > 1689144461772L){
            System.out.println((ef - sf) + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return res;
    }
}
