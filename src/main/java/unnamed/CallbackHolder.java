/*
 * Carries a dsbridge CompletionHandler as a public, reassignable field.
 */
package unnamed;

import wendu.dsbridge.CompletionHandler;

/**
 * 事件回调持有者
 */
public class CallbackHolder {

    public CompletionHandler handler;

    public CallbackHolder(CompletionHandler handler) {
        this.handler = handler;
    }

}
