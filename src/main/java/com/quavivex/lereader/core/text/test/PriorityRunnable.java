/*
 * Wraps a task with a global, increasing sequence number so that a priority queue orders later
 * submissions first. The wrapped task runs at most once and its reference is then dropped.
 */
package com.quavivex.lereader.core.text.test;

public final class PriorityRunnable implements Comparable, Runnable {
	private static long sequence = 0l;
	private long order;
	private Runnable task;
	
	@Override
	public final int compareTo(Object another) {
		// Newer wrappers sort first: comparing order 5 against order 3 gives 3 - 5 = -2, so 5 is
		// taken before 3.
		return (int) (((PriorityRunnable)another).order - order);
	}
	
	public PriorityRunnable(Runnable task) {
		this.task = task;
		synchronized (PriorityRunnable.class) {
			this.order = ++sequence;
		}
	}
	
	@Override
	public final void run() {
		if(task!=null) {
			task.run();
			task = null;
		}
	}
	

}
