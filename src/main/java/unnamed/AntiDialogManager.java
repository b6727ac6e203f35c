/*
 * Holds one process-wide manager. Each setCallback cancels the running scheduler, picks a new one
 * and starts it. The choice depends on SupportManager's active flag, login state and auto-prompt
 * flag, on PrefStore readiness and on the current hour. Schedulers later read the callback back
 * through getCallback, so it has to be stored before any tick fires. Calls to pause and resume are
 * passed on to whichever scheduler is current.
 */
package unnamed;

import com.telmeno.core.support.api.SupportManager;
import java.util.Calendar;

public class AntiDialogManager {

    static boolean enabled;

    private static AntiDialogManager instance;

    private AntiDialogCallback callback;
    private Scheduler strategy;


    public static void setEnabled(boolean enabledFlag) {
        enabled = enabledFlag;
    }

    public static AntiDialogManager getInstance() {
        if (instance == null) {
            instance = new AntiDialogManager();
        }
        return instance;
    }

    private AntiDialogManager() {
    }

    AntiDialogCallback getCallback() {
        return callback;
    }

    public void setCallback(AntiDialogCallback callbackInstance) {
        // The old scheduler is cancelled before the new one is chosen, so two schedulers never
        // keep ticking side by side.
        this.callback = callbackInstance;
        if (strategy != null) {
            strategy.cancel();
        }

        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + SupportManager.getInstance().isActive());
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + SupportManager.getInstance().isAutoPrompt());
        int loginStatus = SupportManager.getInstance().getLoginState();

        // Eligible means active, login state 2 and PrefStore not ready. Otherwise, auto-prompt
        // with login state 1 gets a RetryChecker, and every other case gets an IdleTask whose
        // start posts nothing.
        if (isEligible()) {
            // 20:00-21:00 以外是限制时段: 查宵禁与当日时长; 可玩时段里倒计时剩余的可玩时长
            strategy = isActiveNow() ? new HourlyCheckTask() : new CountdownScheduler();
            DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            if (SupportManager.getInstance().isAutoPrompt() && loginStatus == 1) {
                strategy = new RetryChecker();
                DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                strategy = new IdleTask();
                DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        strategy.start();
    }
    private boolean shouldSkip() {
        boolean ready = PrefStore.getInstance().isReady();
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + ready);
        // Returns true when PrefStore is not ready, and that is the condition isEligible needs.
        return ready != true;
    }
    private boolean isEligible() {
        return SupportManager.getInstance().isActive() && SupportManager.getInstance().getLoginState() == 2 && shouldSkip();
    }

    public boolean isActiveNow() {
        // An ineligible state returns false before the hour is read; the evening hours themselves
        // are decided in CountdownScheduler.
        if (!isEligible()) {
            return false;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return !CountdownScheduler.isEveningHour(hour);
    }
    public void pause() {
        // Before the first setCallback there is no scheduler, so pause and resume do nothing.
        if (strategy != null) {
            strategy.pause();
        }
    }

    public void resume() {
        if (strategy != null) {
            strategy.resume();
        }
    }
}
