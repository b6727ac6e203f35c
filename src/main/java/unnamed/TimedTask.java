/*
 * Base for repeating checks on the main thread. A Handler holds one tick message, and each tick
 * calls the subclass's run, then reposts itself after interval milliseconds until cancel is
 * called. Start may first wait the configured delay. Pause drops the pending tick, and resume
 * reposts it after a full interval.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class TimedTask implements Scheduler, Runnable {
    protected static final int DEFAULT_INTERVAL = 10 * 1000;
    private static final int MSG_TICK = 1;
    private long delay = 0;
    private int interval = DEFAULT_INTERVAL;
    private boolean cancelled = false;
    protected Handler handler = new TickHandler(Looper.getMainLooper());

    protected final class TickHandler extends Handler {
        private TickHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Clearing delay makes a later start fire at once instead of waiting again.
            delay = 0;
            TimedTask.this.run();
            // This is checked after run, so a run that calls cancel, as HourlyCheckTask does,
            // stops the loop.
            if (!cancelled) {
                sendEmptyMessageDelayed(MSG_TICK, interval);
            }
        }
    }

    @Override
    public void start() {
        // Start clears the flag, so a cancelled task can be started again.
        cancelled = false;
        if (delay > 0) {
            handler.sendEmptyMessageDelayed(MSG_TICK, delay);
            DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + delay);
        } else {
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    public void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    protected void setInterval(int interval) {
        this.interval = interval;
    }

    protected void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    public void resume() {
        // Pause does not set this flag, so a paused task can resume, while a cancelled one stays
        // stopped.
        if (cancelled) {
            return;
        }
        // Removing first keeps a single pending tick even if resume is called twice.
        handler.removeMessages(MSG_TICK);
        handler.sendEmptyMessageDelayed(MSG_TICK, interval);
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void pause() {
        handler.removeMessages(MSG_TICK);
        DebugModeLog.info(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}), com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
