package com.quavivex.android.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quavivex.android.util.Logger2;

import java.io.File;

/**
 * 应用基类：保存应用实例和主线程Handler，子类通过getAppName给出应用名称
 */
public abstract class BaseApplication extends Application {

	private static BaseApplication instance;
	private static Handler handler;

	/**
	 * The running application, null before its onCreate.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * The application context, null before the application's onCreate.
	 */
	public static Context getContext() {
		return instance == null ? null : instance.getApplicationContext();
	}

	public static Context getAppContext() {
		return getContext();
	}

	/**
	 * Handler of the main thread, for posting work to the UI.
	 */
	public static synchronized Handler getHandler() {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	/**
	 * 应用名称，用作日志的标签及日志文件名
	 */
	protected abstract String getAppName();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		getHandler();
		String appName = getAppName();
		File logDir = getExternalFilesDir(null);
		if (logDir == null) {
			logDir = getFilesDir();
		}
		Logger2.init(appName, new File(logDir, appName + ".log"));
	}
}
