/*
 * Runnable that calls the cartoon view's refreshChapters with its catalog count, its current
 * chapter count and the two indices given at construction; both counts are read when the task
 * runs.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class ViewRefreshTask implements Runnable
{
	final NetEpubCartoonView view;
	private final int startIndex;
	private final int endIndex;

	ViewRefreshTask(NetEpubCartoonView view, int start, int end)
	{
		this.view = view;
		startIndex = start;
		endIndex = end;
	}

	@Override
	public final void run()
	{
		view.refreshChapters(view.catalogInfo.getCount(), view.chapters.size(), startIndex, endIndex);
	}
}
