/*
 * Converts dp to pixels and reports the screen size, both from the application's current display
 * metrics.
 */
package com.quavivex.android.sfreader.util;

import android.util.DisplayMetrics;

import com.quavivex.android.sfreader.application.MyAndroidApplication;

/** 
 * <p>Description: 与屏幕尺寸相关的工具类</p>
 */
public final class DisplayUtils {
	
	/**
	 * 根据设备分辨率dp值转换为px
	 */
	public static int dpToPx(final float dpValue) {
		final float scale = MyAndroidApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 5dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 获取屏幕尺寸，格式为 宽_高
	 */
	public static String getScreenSize(){
		DisplayMetrics metrics = MyAndroidApplication.getInstance().getResources().getDisplayMetrics();
		return metrics.widthPixels+"_"+metrics.heightPixels;
	}
}
