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
	 * Posted by DelayedHideClickListener; calls access$3600 on that listener's overlay.
	 */
	public final void run()
	{
		ReaderOverlay.access$3600(this.listener.reader);
	}
}
