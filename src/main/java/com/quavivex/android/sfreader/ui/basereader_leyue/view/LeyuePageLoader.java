/*
 * Picks the arguments for view.loadChapters.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class LeyuePageLoader implements Runnable {
	final LeyueReaderView view;

	private final int page;

	private final int offset;

	LeyuePageLoader(LeyueReaderView view, int id, int offset) {
		this.view = view;
		this.page = id;
		this.offset = offset;
	}

	@Override
	public final void run() {
		// With sharing on or no parsed chapter, the full resource count is passed with the
		// requested page. Otherwise chapterIndex + 1 is passed, and a page at or past chapterIndex
		// resets to 0.
		if (view.readerModel.isShareEnabled()
				|| view.getChapterIndex() == -1) {
			view.loadChapters(view.bookData.getResourceNames().size(), page, offset);
		} else {
			if (page >= view.getChapterIndex()) {
				view.loadChapters(view.getChapterIndex() + 1, 0, offset);
			} else {
				view.loadChapters(view.getChapterIndex() + 1, page, offset);
			}
		}
	}
}
