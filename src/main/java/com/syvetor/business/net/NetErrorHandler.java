/*
 * Turns a failed request's exception into a short toast and reports whether the failure was a
 * Volley error. showErrorFromObject and showError both pass their work to showErrorMessage with no
 * fallback text. That method picks a string resource by the error's subclass, and uses the generic
 * network-error string when the text ends up null or blank. It shows the toast at once on the main
 * thread, or posts it there from any other thread.
 */
package com.syvetor.business.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.R;
import com.telmeno.core.base.net.StarbabaServerError;

import unnamed.MainThreadRunner;

public class NetErrorHandler {

	/**
	 * 显示网络错误提示
	 * 
	 * @return 是否返回含有网络错误的response导致的错误
	 */
	public static boolean showErrorFromObject(final Context context, Object response) {
		Exception error = null;
		// Any response that is not an Exception, including null, leaves error null, so the generic
		// network-error text is shown and false is returned.
		if (response != null && response instanceof Exception) {
			error = (Exception) response;
		}
		return showErrorMessage(context, error, null);
	}

	/**
	 * 显示网络错误提示
	 * 
	 * @return 是否返回含有网络错误的response导致的错误
	 */
	public static boolean showError(Context context, Exception error) {
		return showErrorMessage(context, error, null);
	}

	/**
	 * VolleyError 时显示对应的错误文案, 否则显示 message, message 为空时显示通用网络错误
	 * 
	 * @return 错误是否为 VolleyError
	 */
	public static boolean showErrorMessage(final Context context, Exception error, String message) {
		boolean result = false;
		// Without a context no string resource can be read and no toast shown, so nothing is
		// displayed and the result is false even for a Volley error.
		if (context == null) {
			return false;
		}
		if (error != null) {
			if (error instanceof VolleyError) {
				// StarbabaServerError is tested before the other subtypes so that its own message
				// text is used; if that text is blank, the check below still replaces it with the
				// generic string.
				if (error instanceof StarbabaServerError) {
					message = ((StarbabaServerError) error).getMessage();
				} else if (error instanceof TimeoutError) {
					message = context
							.getString(R.string.network_error_timeout_tips);
				} else if (error instanceof ServerError) {
					message = context
							.getString(R.string.network_error_server_error_tips);
				} else if (error instanceof ParseError) {
					message = context
							.getString(R.string.network_error_parse_error_tips);
				} else if (error instanceof NetworkError) {
					message = context.getString(R.string.net_work_error);
				} else if (error instanceof AuthFailureError) {
					message = context.getString(R.string.net_work_error);
				} else {
					message = context.getString(R.string.net_work_error);
				}
				// Any VolleyError, whatever its subtype, makes the result true; a non-Volley
				// exception keeps the caller's message and returns false.
				result = true;
			}
		}
		// Trimming makes whitespace-only text, e.g. "   ", count as empty, so it is replaced by
		// the generic network-error string.
		if (message == null || TextUtils.isEmpty(message.trim())) {
			message = context.getString(R.string.net_work_error);
		}
		// Toasts are created on the main looper's thread; from any other thread the text is copied
		// into a final local and posted through MainThreadRunner.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			CustomToastUtils.makeToast(context, message, Toast.LENGTH_SHORT).show();
		} else {
			final String text = message;
			MainThreadRunner.post(new Runnable() {
				@Override
				public void run() {
					if (null != context) {
						CustomToastUtils.makeToast(context, text, Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		// The result reflects only the error type, and when the toast was posted it is returned
		// before the toast appears.
		return result;
	}

}
