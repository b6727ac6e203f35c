/*
 * Replaces, by reflection, the Handler held inside a Toast's inner object with a ToastHandler
 * built around the original. The static block resolves the two private fields once per class load,
 * and wrapHandler then reads the inner object from the given toast, reads its Handler, and stores
 * the wrapper in its place.
 */
package com.syvetor.base.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.ByteDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {

    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField(ByteDecoder.decode(new byte[]{}, new byte[]{}));
            handlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    // 通过反射将 Toast 内部对象的 Handler 替换为包装后的 ToastHandler
    public static void wrapHandler(Toast toast) {
        try {
            // Any failure here, including a field the static block left unset, is caught below and
            // only printed, so the toast keeps its original handler.
            Object tn = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new ToastHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
