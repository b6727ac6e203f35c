/*
 * Checks, shows and hides the soft keyboard through the InputMethodManager taken from the
 * Context's system services. hideKeyboardIfActive hides the keyboard only after the activity check
 * passes.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.ByteDecoder;

public class KeyboardUtils {

	/**
	 * 判断软键盘是否激活
	 */
	public static boolean isSoftKeyboardActive(Context context) {
		InputMethodManager manager = (InputMethodManager) context.getSystemService(ByteDecoder.decode(new byte[]{},new byte[]{}));
		// A missing manager counts as inactive. hideKeyboard and showKeyboard make no such null
		// check.
		return manager != null && manager.isActive();
	}

	/**
	 * 在编辑框失去焦点后隐藏软键盘
	 */
	public static void hideKeyboard(Context context, View focusView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(ByteDecoder.decode(new byte[]{},new byte[]{}));
		// The window token ties the hide request to the focus view's window, so the view must be
		// attached.
		imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
	}
	
	/**
	 * 在编辑框获取焦点后弹出软键盘
	 */
	public static void showKeyboard(Context context, View focusView) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(ByteDecoder.decode(new byte[]{},new byte[]{}));
		imm.showSoftInput(focusView, 0);
	}

	/**
	 * 仅在软键盘激活时隐藏软键盘
	 */
	public static void hideKeyboardIfActive(Context context, View focusView){
		// Skips the hide call when no view is active for input.
		if(isSoftKeyboardActive(context)){
			hideKeyboard(context, focusView);
		}
	}
}
