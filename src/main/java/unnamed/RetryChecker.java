/*
 * Repeating task that runs while the login state reads 1. On each run it calls
 * PrefStore.addCount(10000) and reads the saved count. Once the count reaches 15 or the returned
 * time reaches one hour, it calls the callback's onReset and cancels itself. Any other login state
 * cancels it at once.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.support.api.SupportManager;

class RetryChecker extends TimedTask {

    private static final int MIN_ATTEMPTS = 15;
    private static final int ONE_HOUR_MS = 3600000;

    @Override
    public void run() {
        DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        handleStatus();
    }

    private void handleStatus() {
        int state = SupportManager.getInstance().getLoginState();
        if (state == 1) {
            evaluateRetry();
        } else {
            DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            cancel();
        }
    }

    private void evaluateRetry() {
        long time = PrefStore.getInstance().addCount(10000);
        int attempts = PrefStore.getInstance().getCount();
        DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + time + ByteDecoder.decode(new byte[]{}, new byte[]{}) + attempts);
        // Either limit is enough on its own, e.g. 15 attempts at time 150000, or time 3600000 at
        // only 3 attempts.
        if (attempts >= MIN_ATTEMPTS || time >= ONE_HOUR_MS) {
            AntiDialogManager.getInstance().getCallback().onReset();
            DebugModeLog.info(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            cancel();
        }
    }
}
