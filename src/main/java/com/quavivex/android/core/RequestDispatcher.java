package com.quavivex.android.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求及调度任务的分派：请求发出前检查是否已被取消，恢复的任务按延时重新执行
 */
public final class RequestDispatcher {

	/** 请求可以发出 */
	public static final int STATE_RUNNING = 1;
	/** 请求线程被中断或请求已取消，不要发出请求 */
	public static final int STATE_INTERRUPTED = 2;

	/**
	 * 请求发出前的回调
	 */
	public interface ICallBack {
		/**
		 * @return true when the request has been cancelled and its connection must not be made
		 */
		boolean shutdownConnect();
	}

	private static RequestDispatcher instance;

	private ScheduledExecutorService timer;

	private RequestDispatcher() {
	}

	public static synchronized RequestDispatcher getInstance() {
		if (instance == null) {
			instance = new RequestDispatcher();
		}
		return instance;
	}

	/**
	 * Called on the request's thread just before the request goes out.
	 * 
	 * @return STATE_INTERRUPTED when the thread is interrupted or callback reports the request
	 *         cancelled, else STATE_RUNNING
	 */
	public int dispatch(ICallBack callback) {
		if (Thread.currentThread().isInterrupted()) {
			return STATE_INTERRUPTED;
		}
		if (callback != null && callback.shutdownConnect()) {
			return STATE_INTERRUPTED;
		}
		return STATE_RUNNING;
	}

	/**
	 * Called on the request's thread just before the request goes out. When the user has
	 * cancelled it (the thread is interrupted), onCancel is told at once, to close the connection.
	 * 
	 * @return STATE_INTERRUPTED when cancelled, else STATE_RUNNING
	 */
	public int register(TaskCallback onCancel) {
		if (Thread.currentThread().isInterrupted()) {
			if (onCancel != null) {
				onCancel.onFinished();
			}
			return STATE_INTERRUPTED;
		}
		return STATE_RUNNING;
	}

	/**
	 * Runs task again through its own executor after delay milliseconds, on a thread of the given
	 * priority (clamped to Thread's range) for the run.
	 */
	public synchronized void schedule(final ScheduledTask task, long delay, final int priority) {
		if (timer == null) {
			timer = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory());
		}
		final Runnable run = new ReadyRunnable(task);
		timer.schedule(new Runnable() {
			@Override
			public void run() {
				task.execute(new Runnable() {
					@Override
					public void run() {
						Thread thread = Thread.currentThread();
						int oldPriority = thread.getPriority();
						thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
						try {
							run.run();
						} finally {
							thread.setPriority(oldPriority);
						}
					}
				});
			}
		}, Math.max(0, delay), TimeUnit.MILLISECONDS);
	}
}
