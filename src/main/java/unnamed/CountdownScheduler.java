/*
 * Runs every 300000 ms (five minutes) as a TimedTask. Each run reads the saved seconds left from
 * PrefStore: at zero or below it keeps the callback's dialog, otherwise it closes any dialog on
 * screen and starts an Android CountDownTimer for those seconds. The timer updates
 * remainingSeconds on each tick, saves it to PrefStore every ten seconds and marks the store
 * invalid when it finishes. pause and resume stop the countdown and restart it from
 * remainingSeconds, so that field is shared by refresh, the timer callbacks and the lifecycle
 * methods.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

import java.util.Calendar;
import java.util.Locale;

public class CountdownScheduler extends TimedTask {

    private CountDownTimer timer;
    /**
     * Seconds left as last seen by onTick; it stays 0 until the first countdown starts.
     */
    private int remainingSeconds;
    private BaseAntiDialog dialog;

    public static final int EVENING_HOUR = 20;
    public static final int LATE_HOUR = 21;

    public CountdownScheduler() {
        setInterval(300000);
    }

    @Override
    public void run() {
        DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        refresh();
    }

    private void refresh() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        AntiDialogCallback callback = AntiDialogManager.getInstance().getCallback();
        int seconds = PrefStore.getInstance().getTotal();
        // No seconds left: only keep a reference to the dialog, and start no countdown.
        if (seconds <= 0) {
            DebugModeLog.warn(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            cacheDialog(callback);
        } else {
            // Time remains, so a dialog still on screen is closed before counting resumes.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            cancel();
            // A small gap between saved and in-memory seconds keeps the in-memory value, e.g.
            // saved 600 and remaining 595 gives diff 5, so counting restarts at 595. A gap over 10
            // uses the saved value. Before any countdown remainingSeconds is 0, so a saved value
            // from 1 to 10 becomes 0.
            int diff = Math.abs(seconds - remainingSeconds);
            if (diff > 0 && diff <= 10) {
                DebugModeLog.warn(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + diff + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                seconds = remainingSeconds;
            }
            startCountdown(seconds);
        }
    }

    /**
     * Milliseconds from now to the next 20:00. At 18:30 the result is about 5,400,000, and any
     * time in hour 20 gives 0.
     */
    private long millisUntilEvening() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour == EVENING_HOUR) {
            return 0L;
        }
        if (hour < EVENING_HOUR) {
            calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, EVENING_HOUR);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return calendar.getTimeInMillis() - now;
        } else {
            // After hour 20 the target is 20:00 on the next day, e.g. 21:00 gives about 23 hours.
            calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            calendar.set(Calendar.HOUR_OF_DAY, EVENING_HOUR);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            return calendar.getTimeInMillis() - now;
        }
    }

    private void cacheDialog(final AntiDialogCallback callback) {
        // A null dialog leaves the earlier cached dialog in place.
        BaseAntiDialog instance = callback.getDialog();
        if (instance != null) {
            dialog = instance;
        }
    }

    private void startCountdown(int duration) {
        // Cancelling the old timer keeps a single countdown running, so two timers cannot both
        // write remainingSeconds.
        if (timer != null) {
            timer.cancel();
        }
        // Multiplying by 1000L does the math in long, so large durations do not overflow int.
        long total = duration * 1000L;
        remainingSeconds = duration;
        timer = new CountDownTimer(total, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int secs = (int) (millisUntilFinished / 1000L);
                remainingSeconds = secs;
                int mins = secs / 60;
                int remaining = secs % 60;
                // Saving happens only when secs is a multiple of 10. For example 120 gives 2 min 0
                // s and is saved, while 125 is not.
                if (remaining % 10 == 0) {
                    String message = String.format(Locale.CHINA, ByteDecoder.decode(new byte[]{}, new byte[]{}), mins, remaining);
                    DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), message);
                    PrefStore.getInstance().setTotal(secs);
                }
            }

            @Override
            public void onFinish() {
                DebugModeLog.warn(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                resetState();
            }
        }.start();
        DebugModeLog.warn(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + duration + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Runs when the countdown ends. Setting timer to null stops resume from restarting it.
     */
    private void resetState() {
        PrefStore.getInstance().markInvalid();
        timer = null;
        AntiDialogCallback callback = AntiDialogManager.getInstance().getCallback();
        BaseAntiDialog dlg = callback.getDialog();
    }

    private void refreshWithDuration(long duration) {
        cancel();
        setDelay(duration);
        start();
        showDuration(duration);
    }

    private void showDuration(long millis) {
        int totalSecs = (int) (millis / 1000L);
        int hours = totalSecs == 0 ? 0 : totalSecs / 3600;
        int minutes = totalSecs == 0 ? 0 : totalSecs % 60;
        int seconds = (totalSecs - 3600 * hours - minutes) / 60;
        String result = String.format(Locale.CHINA, ByteDecoder.decode(new byte[]{}, new byte[]{}), hours, seconds, minutes);
        DebugModeLog.warn(ByteDecoder.decode(new byte[]{}, new byte[]{}), result);
    }

    public static boolean isEveningHour(int hour) {
        return hour == EVENING_HOUR;
    }

    /**
     * Calendar.FRIDAY, SATURDAY and SUNDAY are 6, 7 and 1.
     */
    private boolean isWeekendDay(int weekDay) {
        return weekDay == 6 || weekDay == 7 || weekDay == 1;
    }

    @Override
    public void pause() {
        super.pause();
        // 后台不计时: 停下倒计时并保存剩余秒数
        if (timer != null) {
            timer.cancel();
            PrefStore.getInstance().setTotal(remainingSeconds);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // A null timer means no countdown started or the last one finished, so nothing restarts.
        if (timer != null) {
            startCountdown(remainingSeconds);
        }
    }
}
