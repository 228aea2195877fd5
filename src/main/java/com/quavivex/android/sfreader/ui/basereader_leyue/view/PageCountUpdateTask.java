/*
 * Deferred call to updatePageCount with the chapter count and the two values that loadBook passed
 * in; the count is read when the task runs, not when it is posted.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class PageCountUpdateTask implements Runnable
{
	final NetEpubContentView view;
	private final int startIndex;
	private final int endIndex;

	PageCountUpdateTask(NetEpubContentView view, int start, int end)
	{
		this.view = view;
		startIndex = start;
		endIndex = end;
	}

	@Override
	public final void run()
	{
		view.updatePageCount(view.chapters.size(), startIndex, endIndex);
	}
}
