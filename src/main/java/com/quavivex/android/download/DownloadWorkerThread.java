/*
 * Runs one task repeatedly on a background-priority thread while the manager is running. After
 * each pass it either parks in wait() until restart() notifies it, or, once the active worker
 * count reaches maxWorkers, removes itself from the workers list and ends.
 */
package com.quavivex.android.download;

import android.os.Process;

/**
 * 下载线程
 * 
 */
final class DownloadWorkerThread extends Thread {
	final DownloadManager manager;
	DownloadWorkerThread(DownloadManager paramDownloadManager,
			Runnable paramRunnable) {
		this.manager = paramDownloadManager;
		this.task = paramRunnable;
		setName("DownloadThread" + this);
	}

	@Override
	public final void run() {
		Process.setThreadPriority(10);
		while (true) {
			if (!this.manager.running)
				return;
			if (this.task != null) {
				this.task.run();
			}
			new StringBuilder("\u5224\u65ad\u7ebf\u7a0b\u662f\u5426\u8fdb\u5165\u7b49\u5f85 ")
					.append(this);
			boolean bNeedwait;
			synchronized (this.manager.workers) {
				// With maxWorkers 3, an active count of 2 parks this thread and a count of 3
				// retires it.
				bNeedwait = DownloadManager.getActiveCount(this.manager.workers) < DownloadManager.maxWorkers;
			}
			if ((this.manager.running) && (bNeedwait)) {
				synchronized (this) {
					try {
						this.waiting = true;
						new StringBuilder("\u5224\u65ad\u7ebf\u7a0b\u662f\u5426\u8fdb\u5165\u7b49\u5f85        \u7ebf\u7a0b\u5f00\u59cb\u7b49\u5f85")
								.append(this);
						wait();
					} catch (InterruptedException localInterruptedException) {
						localInterruptedException.printStackTrace();
						this.waiting = false;
					}
				}
				// A thread woken by notify or by an interrupt returns to the top and runs the same
				// task again if the manager is still running.
				continue;
			}
			synchronized (this.manager.workers) {
				this.manager.workers.remove(this);
			}
			new StringBuilder("\u5224\u65ad\u7ebf\u7a0b\u662f\u5426\u8fdb\u5165\u7b49\u5f85        \u7ed3\u675f\u7ebf\u7a0b")
					.append(this);
			return;
		}
	}

	private boolean waiting = false;

	final boolean isWaiting() {
		return this.waiting;
	}

	final void restart() {
		synchronized (this) {
			new StringBuilder(" \u7ebf\u7a0b\u88ab\u91cd\u542f").append(this)
					;
			notify();
			this.waiting = false;
			return;
		}
	}

	/** 任务 */
	private Runnable task;
}
