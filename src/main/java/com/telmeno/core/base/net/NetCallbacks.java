/*
 * Delivery helpers that tolerate null. Each one forwards to the callback only when a callback was
 * given, so callers can pass null to ignore the outcome.
 */
package com.telmeno.core.base.net;

public final class NetCallbacks {

    private NetCallbacks() {
    }

    public static <T> void deliverSuccess(NetCallback<T> callback, T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public static void deliverError(NetCallback<?> callback, String message) {
        if (callback != null) {
            callback.onFail(message);
        }
    }
}
