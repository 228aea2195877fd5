/*
 * Base class for work hosted by ResidentService. init gives each task its context, a main-thread
 * Handler, its own TimerManager and the shared TaskExecutor. The lifecycle hooks do nothing until
 * a subclass overrides them. init must run before postToBackground, runOnUiThread, getTimers or
 * onDestroy, which rely on the fields it sets.
 */
package com.quavivex.android.sfreader.application;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class ResidentTask {
	
	private boolean started = false;
	
	private Context context;

	private TimerManager timers;

	private TaskExecutor executor;

	private Handler handler;
	
	public void init(Context context) {
		if (!started) {
			started = true;
		}
		this.context = context;
		this.handler = new Handler(Looper.getMainLooper());
	    this.timers = new TimerManager();
	    this.executor = TaskExecutor.getInstance();
	}

	public void onStart(Intent intent, int startId) {
	}
	
	public void onDestroy() {
		// This cancels only the timers this task scheduled, even though every TimerManager shares
		// one Timer thread.
		this.timers.cancelAll();  
	}
	
	public void onEvent(int eventId) {
	}

	public final void postToBackground(Runnable runnable) {
		executor.execute(runnable);
	}
	
	public final TimerManager getTimers() {
		return timers;
	}
	
	public final void runOnUiThread(Runnable runnable) {
		// On the main thread the runnable runs inline and finishes before this call returns. From
		// any other thread it is queued to the main looper.
		if (handler.getLooper().getThread() == Thread.currentThread()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}
	
	public final Context getContext() {
		return context;
	}
	
	public final Handler getHandler() {
		return handler;
	}
	
	public static void start(Context context, Class<? extends ResidentTask> taskClass, Intent intent) {
		// The task class name is put into the intent so that ResidentService.onStart delivers this
		// start to that task alone.
		intent.setClass(context, ResidentService.class);
		intent.putExtra(ResidentService.EXTRA_SERVICE_CHILD_NAME, taskClass.getName());
		context.startService(intent);
	}

}
