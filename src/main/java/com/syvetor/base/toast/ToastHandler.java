/*
 * Every message is handed to the wrapped handler on that handler's own looper. Only
 * BadTokenException thrown during dispatch is caught and printed; any other exception still
 * propagates.
 */
package com.syvetor.base.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * 包装 Toast 内部的 Handler，吞掉 Android 7.1 上的 BadTokenException
 */
public class ToastHandler extends Handler {

    private final Handler handler;

    public ToastHandler(Handler handler) {
        super(handler.getLooper());
        this.handler = handler;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            handler.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }
}
