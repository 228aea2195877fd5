package com.quavivex.android.sfreader.ui.basereader_leyue.view;

/**
 * Starts the layout of all chapters of a LeyueReaderView2 at the requested chapter and page.
 */
final class ChapterLoadTask implements Runnable {

	final LeyueReaderView2 view;
	private final int chapterIndex;
	private final int pageOffset;

	ChapterLoadTask(LeyueReaderView2 view, int chapterIndex, int pageOffset) {
		this.view = view;
		this.chapterIndex = chapterIndex;
		this.pageOffset = pageOffset;
	}

	@Override
	public final void run() {
		view.loadChapters(view.getChapterList().size(), chapterIndex, pageOffset);
	}
}
