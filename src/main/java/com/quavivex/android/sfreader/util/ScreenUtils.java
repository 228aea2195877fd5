/*
 * Returns the display's real size by calling Display.getRealMetrics through reflection; if that
 * throws or yields a zero width or height, width and height are copied from the activity's
 * resource metrics instead.
 */
package com.quavivex.android.sfreader.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import java.lang.reflect.Method;

public final class ScreenUtils {
	/**
	 * 解决某些特殊手机无法读取屏幕高宽的问题
	 */
	public static DisplayMetrics getRealDisplayMetrics(Activity activity){
		Display mDisplay = activity.getWindowManager().getDefaultDisplay();;
		DisplayMetrics dm = new DisplayMetrics();
		try {
			Class<?> c = Class.forName("android.view.Display");
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(mDisplay, dm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(dm.widthPixels <= 0 || dm.heightPixels <= 0){
			dm.widthPixels =  activity.getResources().getDisplayMetrics().widthPixels;
			dm.heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
		}
		return dm;
	}
}
