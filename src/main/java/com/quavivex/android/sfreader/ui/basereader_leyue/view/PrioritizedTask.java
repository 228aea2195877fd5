/*
 * Wraps a Runnable with a number taken from NetEpubContentView.sequence so a priority queue can
 * order it, and runs the wrapped task at most once.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class PrioritizedTask implements Comparable, Runnable
{
	final PriorityTaskExecutor executor;
	private long sequence;
	private Runnable task;

	// Newer tasks sort first
	@Override
	public final int compareTo(Object object)
	{
		// Example: compared with a task numbered 3, a task numbered 5 returns 3 - 5 = -2 and so
		// orders before it.
		return (int)(((PrioritizedTask)object).sequence - sequence);
	}

	public PrioritizedTask(PriorityTaskExecutor owner, Runnable task)
	{
		executor = owner;
		this.task = task;

		long l = NetEpubContentView.sequence + 1L;
		NetEpubContentView.sequence = l;
		sequence = l;
	}

	@Override
	public final void run()
	{
		if (task != null)
		{
			task.run();
			// Clearing the reference turns a second run into a no-op.
			task = null;
		}
	}
}
