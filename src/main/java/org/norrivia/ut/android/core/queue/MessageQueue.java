package org.norrivia.ut.android.core.queue;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Hands pushed messages, in order, to a handler on a thread of its own. getState() counts the
 * messages handled, so a caller can tell a stuck queue from a working one. After stop() the
 * queue is busy for good: it takes no more messages and cannot be started again.
 */
public final class MessageQueue<T> {
	private final MessageHandler handler;
	private final LinkedBlockingQueue<T> messages = new LinkedBlockingQueue<T>();
	private Thread worker = null;
	private volatile boolean paused = true;
	private volatile boolean stopped = false;
	private volatile int state = 0;

	public MessageQueue(MessageHandler handler) {
		this.handler = handler;
	}

	public boolean isBusy() {
		return this.stopped;
	}

	public int getState() {
		return this.state;
	}

	public void push(T message) {
		if (!this.stopped && message != null) {
			this.messages.offer(message);
		}
	}

	/**
	 * Starts the thread unless one is running. Messages wait until resume().
	 */
	public synchronized void start() {
		if (this.stopped || (this.worker != null && this.worker.isAlive())) {
			return;
		}
		this.worker = new Thread(new Runnable() {
			@Override
			public void run() {
				loop(Thread.currentThread());
			}
		}, "MessageQueue");
		this.worker.setDaemon(true);
		this.worker.start();
	}

	public synchronized void resume() {
		this.paused = false;
		notifyAll();
	}

	/**
	 * Drops the running thread, which may be stuck in a handler, and starts a new one; pending
	 * messages are kept.
	 */
	public synchronized void restart() {
		if (this.stopped) {
			return;
		}
		Thread old = this.worker;
		this.worker = null;
		if (old != null) {
			old.interrupt();
		}
		start();
	}

	public synchronized void stop() {
		this.stopped = true;
		Thread old = this.worker;
		this.worker = null;
		if (old != null) {
			old.interrupt();
		}
		this.messages.clear();
		notifyAll();
	}

	private synchronized boolean waitUntilRunnable(Thread self) throws InterruptedException {
		while (this.paused && !this.stopped && this.worker == self) {
			wait();
		}
		return !this.stopped && this.worker == self;
	}

	private void loop(Thread self) {
		try {
			while (waitUntilRunnable(self)) {
				T message = this.messages.take();
				if (this.worker != self) {
					// replaced while waiting: leave the message to the new thread
					this.messages.offer(message);
					return;
				}
				try {
					this.handler.onMessage(message);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				this.state++;
			}
		} catch (InterruptedException e) {
			// restart() or stop()
		}
	}
}
