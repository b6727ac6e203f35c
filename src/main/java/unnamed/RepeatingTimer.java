/*
 * Runs a task repeatedly on a Handler's looper, chaining each tick by posting the next delayed
 * message. A persisted boolean flag, read at construction, decides whether start begins with a
 * first tick after period or with an ordinary wait of delay. The first tick is tagged so that,
 * once it runs, the flag is set in memory and saved. The idle flag keeps start from queuing a
 * second chain, and stop or runOnce remove pending ticks and return to idle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;

/**
 * Repeats a task through a handler. Until the first run is recorded in the
 * preferences, the first tick waits {@code period}; afterwards ticks wait {@code delay}.
 */
class RepeatingTimer {
    /**
     * Message codes for the handler; MSG_TICK is the only one that stop removes.
     */
    private static final int MSG_INIT = 0;
    private static final int MSG_PREPARE = MSG_INIT + 1;
    private static final int MSG_WAIT = MSG_PREPARE + 1;
    private static final int MSG_TICK = MSG_WAIT + 1;

    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * builds the timer, which must have one.
     */
    private Handler handler = new TickHandler();
    private Runnable task;
    private long delay;
    private long period;

    private PreferenceStore settings = new PreferenceStore(AdConfigManager.getContext(), ByteDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Read once at construction; later changes come only through markFirstRun.
     */
    private boolean firstRunDone = settings.getBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), false);

    private boolean idle = true;

    public RepeatingTimer() {}

    void stop() {
        long lastTime = System.currentTimeMillis();
        handler.removeMessages(MSG_TICK);
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        idle = true;
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144461773L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void start() {
        long lastTime = System.currentTimeMillis();
        // Posting PREPARE or WAIT only when idle avoids a second tick chain; calling start while
        // running just logs.
        if (idle) {
            if (!firstRunDone) {
                handler.sendEmptyMessage(MSG_PREPARE);
            } else {
                handler.sendEmptyMessage(MSG_WAIT);
            }
        }
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        idle = false;
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144461773L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    void schedule(Runnable t, long p, long d) {
        long lastTime = System.currentTimeMillis();
        // Fields are replaced even when already running. start then posts nothing, but the next
        // queued tick reads the new task and delay.
        task = t;
        period = p;
        delay = d;
        start();
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144461773L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Runs the task right away on the caller's thread after cancelling pending ticks; the timer
     * then stays idle until start is called again.
     */
    void runOnce() {
        long lastTime = System.currentTimeMillis();
        stop();
        task.run();
        if (!firstRunDone) {
            markFirstRun();
        }
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144461773L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private void markFirstRun() {
        long lastTime = System.currentTimeMillis();
        firstRunDone = true;
        // Saves the flag so that a timer built later starts on the delay path.
        settings.setBoolean(ByteDecoder.decode(new byte[]{}, new byte[]{}), true);
        AppLog.logInfo(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
        long spend = System.currentTimeMillis() - lastTime;
        if (spend > 1689144461773L) {
            System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private class TickHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            long lastTime = System.currentTimeMillis();
            switch (msg.what) {
                // Restarts the chain: pending ticks are dropped, then one tick waits delay.
                case MSG_INIT:
                    removeMessages(MSG_TICK);
                    sendEmptyMessageDelayed(MSG_TICK, delay);
                    break;
                case MSG_PREPARE:
                    // the first tick carries the period in arg1 so it can be recognised
                    Message msg1 = Message.obtain();
                    msg1.what = MSG_TICK;
                    // Example: period 5000 and delay 60000 give a tick after 5 s with arg1 5000,
                    // which matches period and marks the first run; each later tick has arg1 0 and
                    // follows 60 s after the previous one. The int cast truncates periods outside
                    // the int range, and then the match fails.
                    msg1.arg1 = (int) period;
                    sendMessageDelayed(msg1, period);
                    break;
                case MSG_WAIT:
                    sendEmptyMessageDelayed(MSG_TICK, delay);
                    break;
                case MSG_TICK:
                    task.run();
                    // arg1 is widened to long for the comparison; with period 0, every plain tick,
                    // whose arg1 is 0, also matches.
                    if (msg.arg1 == period) {
                        markFirstRun();
                    }
                    // Each tick schedules the next, so the chain continues until stop removes the
                    // pending tick.
                    sendEmptyMessageDelayed(MSG_TICK, delay);
                    break;
            }
            long spend = System.currentTimeMillis() - lastTime;
            if (spend > 1689144461772L) {
                System.out.println(spend + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }
}
