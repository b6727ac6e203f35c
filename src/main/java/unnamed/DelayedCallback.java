/*
 * Wraps a ResultCallback so that fixed data reaches it after a delay on the main thread, unless
 * onResult is called sooner. The constructor hands a task to HandlerUtils. When that task runs,
 * deliver passes the data through onResult and then runs the finish listener. A direct onResult
 * call asks HandlerUtils to cancel the task and forwards its own data instead.
 */
package unnamed;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.ResultCallback;

//延迟回调
public class DelayedCallback<T> implements ResultCallback<T> {
    private final ResultCallback<T> delegate;
    private final Runnable task;
    private Runnable finishListener;

    public DelayedCallback(ResultCallback<T> delegate, int delay, T data) {
        this.delegate = delegate;
        task = () -> deliver(data);
        HandlerUtils.postToMainThreadDelayed(task, delay);
    }

    private void deliver(Object data) {
        long t1 = System.currentTimeMillis();
        onResult((T) data);
        // The finish listener runs only on this delayed path, so it must be set before the delay
        // ends; a direct onResult call does not trigger it.
        Runnable finishListener = this.finishListener;
        if (finishListener != null) finishListener.run();
        print(t1);
    }

    @Override
    public void onResult(T data) {
        long t1 = System.currentTimeMillis();
        HandlerUtils.cancelMainThread(task);
        if (delegate != null) delegate.onResult(data);
        print(t1);
    }

    public void setFinishListener(Runnable finishListener) {
        long t1 = System.currentTimeMillis();
        this.finishListener = finishListener;
        print(t1);
    }

    // 耗时超过阈值时输出耗时
    private static void print(long t1) {
        long l = System.currentTimeMillis() - t1;
        if (l > 1689144462000L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
