/*
 * Base for chain handlers. handle asks the subclass's canHandle first and, if it declines,
 * forwards to the next handler, returning false at the chain's end. A true from canHandle means
 * the action was handled, so subclasses do their work there. Links are set with setNext after
 * construction.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;

/**
 * 责任链基类
 */
public abstract class BaseChainHandler implements ChainHandler {

    /**
     * Null marks the end of the chain; handle then returns false once this handler declines.
     */
    protected ChainHandler next;

    @Override
    public boolean handle(Context context, String action) {
        long timer = System.currentTimeMillis();
        try {
            if (canHandle(context, action)) {
                return true;
            } else if (next != null) {
                return next.handle(context, action);
            } else {
                return false;
            }
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461997L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }

    @Override
    public void setNext(ChainHandler handler) {
        long timer = System.currentTimeMillis();
        try {
            this.next = handler;
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461997L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    @Override
    public ChainHandler getNext() {
        long timer = System.currentTimeMillis();
        try {
            return next;
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461997L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
    }

    /**
     * Called exactly once per handle call before any forwarding, so its side effects occur even
     * when it returns false.
     */
    public abstract boolean canHandle(Context context, String action);
}
