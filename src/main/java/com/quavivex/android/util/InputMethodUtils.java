package com.quavivex.android.util;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public final class InputMethodUtils {

	private InputMethodUtils() {
	}

	/**
	 * Hides the soft keyboard shown for view's window; does nothing when either is null.
	 */
	public static void hideSoftInput(InputMethodManager imm, View view) {
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
