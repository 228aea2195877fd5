/*
 * Keeps one application Context in a static field and turns dp sizes into whole pixels with its
 * screen density; init must run before any conversion.
 */
package com.quavivex.lereader.core.util;

import android.content.Context;

/**
 * 保存应用Context，并按它的屏幕密度换算尺寸
 */
public final class AppContextHolder {

	private static Context context;

	private AppContextHolder() {
	}

	public static void init(Context appContext) {
		context = appContext;
	}

	/**
	 * dp换算为px，四舍五入：密度1.5时3dp为5px
	 */
	public static int dipToPx(float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Same result as dipToPx, and so does toPixels.
	 */
	public static int dpToPx(float dp) {
		return dipToPx(dp);
	}

	public static int toPixels(float dp) {
		return dipToPx(dp);
	}
}
