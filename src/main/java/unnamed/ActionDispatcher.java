/*
 * Passes an action string through a fixed chain of handlers, built once in the static block, and
 * returns whether any of them accepted it. The order is web view jump, withdraw jump, general
 * dialog, then activity launch. The first handler whose canHandle returns true stops the chain.
 */
package unnamed;

import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;

/**
 * 通过责任链依次处理动作
 */
class ActionDispatcher {

    private static BaseChainHandler handlerChain;

    static {
        handlerChain = new WebViewJumpHandler();
        BaseChainHandler withdrawHandler = new WithdrawJumpHandler();
        handlerChain.setNext(withdrawHandler);
        BaseChainHandler generalDialogHandler = new GeneralDialogHandler();
        withdrawHandler.setNext(generalDialogHandler);
        generalDialogHandler.setNext(new ActivityLaunchHandler());
    }


    public static boolean handle(Context context, String action) {
        long timer = System.currentTimeMillis();
        try {
            return handlerChain.handle(context, action);
        } finally {
            long overTime = System.currentTimeMillis() - timer;
            if (overTime > 1689144461996L) {
                System.out.println(overTime + ByteDecoder.decode(new byte[]{}, new byte[]{}));

            }
        }
    }
}
