/*
 * Built by RequestDispatcher.schedule; onStart runs even when owner.task is null.
 */
package com.quavivex.android.core;

/**
 * 在线程池中运行ScheduledTask：先onStart，再运行其任务
 */
final class ReadyRunnable implements Runnable {

	private final ScheduledTask owner;

	ReadyRunnable(ScheduledTask owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.onStart();
		if (owner.task != null) {
			owner.task.run();
		}
	}
}
