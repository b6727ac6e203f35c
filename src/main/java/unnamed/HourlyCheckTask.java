/*
 * Runs on each TimedTask tick: it adds one default interval to the daily play count, then checks
 * whether the session must end. The session ends at night, or once the played minutes reach the
 * allowed total. Each ending calls exactly one callback method and then cancels further ticks.
 */
package unnamed;

import java.util.Calendar;

class HourlyCheckTask extends TimedTask {


    private static final int MAX_SAFE_MINUTES = 180;
    private static final int MIN_SAFE_MINUTES = 90;

    @Override
    public void run() {
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        checkUsage();
    }

    private void checkUsage() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The interval is added before the night check, so the final tick is counted too. The
        // returned total is read as milliseconds, so 5,400,000 gives 90 minutes.
        int playedMinutes = toMinutes(PrefStore.getInstance().addDailyCount(TimedTask.DEFAULT_INTERVAL));
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + hour + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + playedMinutes);

        // This comes from the manager, so setCallback must have stored a non-null callback before
        // the first tick.
        AntiDialogCallback callback = AntiDialogManager.getInstance().getCallback();
        if (isNightTime()) {
            DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            callback.onNightTime();
            cancel();
        } else {
            // 可玩时长以秒保存
            int maxMinute = PrefStore.getInstance().getTotal() / 60;
            // The total is stored in seconds. For example, 7200 gives 120 minutes, which is above
            // 100, so onLimitReached fires at 120 played minutes. A total of 3600 gives 60
            // minutes, so onBelowLimit fires at 60.
            boolean isLimited = maxMinute > 100;
            if (isLimited) {
                if (playedMinutes >= maxMinute) {
                    DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onLimitReached();
                    cancel();
                }
            } else {
                if (playedMinutes >= maxMinute) {
                    DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    callback.onBelowLimit();
                    cancel();
                }
            }
        }
    }

    public static boolean isNightTime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Night runs from 22:00 through 07:59, so at hour 8 this turns false.
        return hour >= 22 || hour < 8;
    }

    private int toMinutes(long millis) {
        if (millis == 0) return 0;
        // Division truncates, so 119,999 ms counts as 1 minute.
        return (int) (millis / 1000 / 60);
    }

}
