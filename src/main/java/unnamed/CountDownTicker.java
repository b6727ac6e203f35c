/*
 * Starts an Android CountDownTimer that lasts five seconds and ticks every 500 ms, calling the
 * callback with 0 on each tick. start builds the ticker, and the constructor starts the timer at
 * once; cancel stops it.
 */
package unnamed;

import android.os.CountDownTimer;

import com.syvetor.vipgift.ByteDecoder;

import java.util.concurrent.TimeUnit;

public class CountDownTicker {

    private final static long INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(5); //模拟倒计时5s

    /**
     * Assigned in the constructor before start, so any instance made through start holds a running
     * or finished timer.
     */
    private CountDownTimer timer;

    private CountDownTicker(final IntCallback callback) {
        // 5000 ms at a 500 ms interval gives about ten ticks. CountDownTimer may skip a tick when
        // it runs late.
        timer = new CountDownTimer(INTERVAL_MILLIS, 500) { //每500ms回调一次onTick
            @Override
            public void onTick(long millisUntilFinished) {
                long __st = System.currentTimeMillis();
                // The argument is always 0, not the time left, and onFinish does not call the
                // callback, so callers get no separate end signal.
                callback.accept(0);
                long __br0 = System.currentTimeMillis() - __st;
                if (__br0 > 1689144462014L) System.out.println(__br0 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onFinish() {
                long __st = System.currentTimeMillis();
                long __br1 = System.currentTimeMillis() - __st;
                if (__br1 > 1689144462014L) System.out.println(__br1 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        };
        timer.start();
    }

    public static CountDownTicker start(final IntCallback callback) {
        long __st = System.currentTimeMillis();
        CountDownTicker __r2 = new CountDownTicker(callback);
        long __br2 = System.currentTimeMillis() - __st;
        if (__br2 > 1689144462015L) System.out.println(__br2 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        return __r2;
    }

    /**
     * After cancel, CountDownTimer delivers no further onTick or onFinish calls, so the callback
     * stops.
     */
    public void cancel() {
        long __st = System.currentTimeMillis();
        CountDownTimer currentTimer = timer;
        if (currentTimer == null) {
            long __br3 = System.currentTimeMillis() - __st;
            if (__br3 > 1689144462015L) System.out.println(__br3 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return;
        } else {
            currentTimer.cancel();
        }
        long __br4 = System.currentTimeMillis() - __st;
        if (__br4 > 1689144462015L) System.out.println(__br4 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
