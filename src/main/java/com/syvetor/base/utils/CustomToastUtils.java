/*
 * Shows toasts with a custom layout whose text view carries the message. The showToast variants
 * run on the main thread through MainThreadRunner: each cancels the toast held in currentToast,
 * then builds and shows a new one, so only one of their toasts is visible at a time. makeToast
 * only builds a toast. It is not stored in currentToast, so cancelToast cannot cancel it. On API
 * 25 every toast goes through Api25Toast.wrapHandler before its view is set.
 */
package com.syvetor.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import cn.syvetor.company.base.R;

import com.syvetor.base.toast.Api25Toast;

import unnamed.MainThreadRunner;

public class CustomToastUtils {

    /**
     * Holds the toast most recently shown by showToast and is replaced on each call. It stays set
     * after the toast has disappeared.
     */
    private static Toast currentToast;

    public static void showToast(final Context context, final String message) {
        // An empty or null message returns early, and nothing is posted.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MainThreadRunner.postOrRunNow(new Runnable() {
            @Override
            public void run() {
                cancelToast();
                // The text is empty because setView below replaces the default view with the
                // custom layout.
                currentToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    Api25Toast.wrapHandler(currentToast);
                }
                currentToast.setView(createToastView(context, message));
                currentToast.show();
            }
        }, false);
    }

    /**
     * Same as the two-argument form, except that duration true means LENGTH_LONG and false means
     * LENGTH_SHORT.
     */
    public static void showToast(final Context context, final String message, final boolean duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MainThreadRunner.postOrRunNow(new Runnable() {
            @Override
            public void run() {
                cancelToast();
                currentToast = Toast.makeText(context.getApplicationContext(), "", duration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                    Api25Toast.wrapHandler(currentToast);
                }
                currentToast.setView(createToastView(context, message));
                currentToast.show();
            }
        }, false);
    }

    /**
     * @param messageResId short message
     */
    @SuppressLint("ShowToast")
    public static Toast makeToast(@NonNull Context context, CharSequence messageResId, int duration) {
        // A null message becomes empty text before it is used.
        if (messageResId == null){
            messageResId = "";
        }
        Toast toast = Toast.makeText(context, messageResId, duration);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            Api25Toast.wrapHandler(toast);
        }
        toast.setView(createToastView(context, messageResId));
        return toast;
    }

    private static View createToastView(Context ctx, CharSequence message) {
        LayoutInflater mInflate = LayoutInflater.from(ctx);
        // Inflated with a null parent, so the layout's root layout params are not applied against
        // any container.
        View view = mInflate.inflate(R.layout.common_toast_image_view, null);
        TextView text = view.findViewById(R.id.text);
        text.setText(message);
        return view;
    }

    @SuppressLint("ShowToast")
    public static Toast makeToast(@NonNull Context context, @StringRes int messageResId, int duration) {
        // getText keeps styled spans of the string resource, and the result is passed to the
        // CharSequence overload.
        return makeToast(context, context.getResources().getText(messageResId), duration);
    }

    public static void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
        }
    }
}
