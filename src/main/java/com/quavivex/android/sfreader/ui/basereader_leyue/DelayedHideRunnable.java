package com.quavivex.android.sfreader.ui.basereader_leyue;

final class DelayedHideRunnable
	implements Runnable
{
	final DelayedHideClickListener listener;

	DelayedHideRunnable(DelayedHideClickListener l)
	{
		this.listener = l;
	}

	/**
	 * Posted by DelayedHideClickListener; hides the menu of that listener's overlay.
	 */
	public final void run()
	{
		this.listener.reader.activity.dismissMenu();
	}
}
