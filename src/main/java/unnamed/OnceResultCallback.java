/*
 * Wraps an IResultCallback so that only the first onResult call, from any thread, reaches the
 * delegate; later results are dropped.
 */
package unnamed;

import com.telmeno.core.adcore.core.IResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import com.syvetor.vipgift.ByteDecoder;

public class OnceResultCallback<T> implements IResultCallback<T> {
    private final IResultCallback<T> delegate;
    private final AtomicBoolean called;

    public OnceResultCallback(IResultCallback<T> delegate) {
        this.delegate = delegate;
        this.called = new AtomicBoolean(false);
    }

    @Override
    public void onResult(T result) {
        long startTime = System.currentTimeMillis();
        // 只转发第一次结果
        if (called.compareAndSet(false, true)) {
            if (delegate != null) {
                delegate.onResult(result);
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1689144461999L) {
            System.out.println(costTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
