/*
 * Wraps a Runnable with a sequence number taken at creation so that a priority queue runs the
 * newest task first. The task reference is cleared after it returns normally, so a later run of
 * the same wrapper does nothing.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

public final class PrioritizedTask
    implements java.lang.Comparable, Runnable
{

    @Override
    public final int compareTo(Object o)
    {
        // Example: orders 5 and 3 give 3 - 5 = -2, so the newer task sorts ahead and is taken
        // first.
        return (int)(((PrioritizedTask)o).order - order);
    }

    public PrioritizedTask(Runnable runnable)
    {
        task = runnable;
        order = ++sequence;
    }

    @Override
    public final void run()
    {
        if(task != null)
        {
            task.run();
            task = null;
        }
    }

    private static long sequence = 0L;
    private Runnable task;
    private long order;

}
