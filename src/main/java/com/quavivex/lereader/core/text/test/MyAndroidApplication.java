/*
 * Keeps the Application instance and a main-thread Handler in static reach. Both getters rely on
 * onCreate having run; getMainHandler fails before then because instance is still null.
 */
package com.quavivex.lereader.core.text.test;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class MyAndroidApplication extends Application {

	private static MyAndroidApplication instance;

	private Handler mainHandler;

	public static Context getAppContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mainHandler = new Handler(this.getMainLooper());
	}
	
	public static Handler getMainHandler() {
		return instance.mainHandler;
	}

}
