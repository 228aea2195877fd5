package com.quavivex.android.app;

/**
 * 监听Activity的生命周期，注册到AbsContextActivity后在其销毁时得到通知
 */
public interface ActivityLifeCycleListener {

	/**
	 * Called from the activity's onDestroy, once per registration.
	 */
	void onActivityDestroy();
}
