/*
 * Adds up usage time in a preference in one-minute steps. startTimer marks a session start and
 * posts this runnable to a background HandlerThread. Each run adds 60000 ms and restarts the
 * timer, and stopTimer adds the time since the last mark. pause and resume just stop and start,
 * and getTotalDuration adds the running session to the saved total.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.syvetor.business.utils.AppHelper;
import com.syvetor.business.utils.PreferenceHelper;
import com.syvetor.vipgift.ByteDecoder;

/**
 * @Description: 使用时长
 */
public class UsageTimeTracker implements Runnable, TimerControl {

    private static final int INTERVAL_MS = 60000; // 1分钟
    private static final String KEY_TOTAL_DURATION = ByteDecoder.decode(new byte[]{}, new byte[]{});

    private long totalDurationMillis = 0;
    private long sessionStartMillis = 0;

    private TimerHandler handler;

    private UsageTimeTracker() {
        // Loads the saved total so that saveDuration adds onto it.
        totalDurationMillis = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication()).getLong(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // 启动计时线程
        HandlerThread thread = new HandlerThread(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        //handler初始化
        handler = new TimerHandler(thread.getLooper());
    }

    private static class InstanceHolder {
        /**
         * Holder idiom: the tracker and its thread are created on the first getInstance call, and
         * class initialisation makes that thread-safe.
         */
        private static final UsageTimeTracker instance = new UsageTimeTracker();
    }

    public static UsageTimeTracker getInstance() {
        return UsageTimeTracker.InstanceHolder.instance;
    }

    public long getTotalDuration() {
        long curSession = 0;
        // Zero means no session is running, so only the saved total counts.
        if (sessionStartMillis != 0) {
            curSession = SystemClock.uptimeMillis() - sessionStartMillis;
        }
        long savedTotal = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication()).getLong(KEY_TOTAL_DURATION, 0);
        return savedTotal + curSession;
    }

    @Override
    public void resume() {
        startTimer();
    }

    @Override
    public void startTimer() {
        // Removing first keeps a single pending tick when startTimer is called twice.
        handler.removeCallbacks(this);
        sessionStartMillis = SystemClock.uptimeMillis();
        handler.postDelayed(this, INTERVAL_MS);

    }

    @Override
    public void pause() {
        stopTimer();
    }

    @Override
    public void stopTimer() {
        if (sessionStartMillis != 0) {
            // E.g. stopping 25 s after the last mark adds 25000 ms; a second stop adds nothing,
            // because the mark was reset.
            long sessionDurationMillis = (SystemClock.uptimeMillis() - sessionStartMillis);
            sessionStartMillis = 0;
            saveDuration(sessionDurationMillis);
        }
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        sessionStartMillis = 0;
        saveDuration(INTERVAL_MS);
        startTimer();
    }

    /**
     * Synchronized because run executes on the handler thread while stopTimer runs on the caller's
     * thread.
     */
    private synchronized void saveDuration(long sessionDurationMillis) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getSecondaryPrefs(AppHelper.getApplication());
        totalDurationMillis += sessionDurationMillis;
        preferenceHelper.putLong(KEY_TOTAL_DURATION, totalDurationMillis);
        preferenceHelper.commit();
    }

    public static class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }
    }
}
