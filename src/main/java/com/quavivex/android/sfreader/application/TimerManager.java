/*
 * Keeps each owner's TimerTasks keyed by an integer code, while every TimerManager runs its tasks
 * on one static Timer thread. Scheduling a code that is already present cancels and replaces the
 * old task, so a code maps to at most one live task.
 */
package com.quavivex.android.sfreader.application;

import com.quavivex.android.util.Logger2;

import java.util.HashMap;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Title: TimerManager.java</p>
 */
public final class TimerManager {
	private static Timer timer;

	private HashMap<Integer, TimerTask> timerTasks = new HashMap<Integer, TimerTask>();

	public TimerManager() {
		// The first TimerManager creates the shared Timer, and later ones reuse it.
		if (timer == null) {
			timer = new Timer();
		}
	}
	
	/**
	 * The arguments come as interval then delay, but Timer.schedule takes delay then period. For
	 * example, schedule(7, r, 60000, 0) runs r at once and then at fixed delays of a minute. An
	 * interval of zero or less makes Timer throw IllegalArgumentException.
	 */
	public final void schedule(int taskCode, Runnable runnable, long interval, long delay) {
		if (contains(taskCode)) {
			timerTasks.get(taskCode).cancel();
			timerTasks.remove(Integer.valueOf(taskCode));
		}
		TimerTask task = new ScheduledRunnable(this, runnable);
		timerTasks.put(taskCode, task);
		timer.schedule(task, delay, interval);
	}
	
	public final boolean contains(int taskCode) {
		return timerTasks.containsKey(taskCode);
	}
	
	public final void cancel(int taskCode) {
		if (contains(taskCode)) {
			TimerTask task = timerTasks.get(taskCode);
			task.cancel();
			timerTasks.remove(taskCode);
			Logger2.logInfoWithTag("BaseResidentTask", "deleteTimerP: position=" + taskCode);
		}
	}
	
	public final void cancelAll() {
		Set<Entry<Integer, TimerTask>> entries = timerTasks.entrySet();
		for (Entry<Integer, TimerTask> entry : entries) {
			TimerTask value = entry.getValue();
			if (value != null) {
				value.cancel();
			}
		}
		// Clearing after the loop, not inside it, keeps the map unchanged while its entry set is
		// being iterated.
		timerTasks.clear();
	}
}
