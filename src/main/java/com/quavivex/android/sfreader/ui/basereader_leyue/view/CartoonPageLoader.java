/*
 * Picks the arguments for view.loadBookChapters from the share settings and the chapter number
 * that getChapterIndex parses.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class CartoonPageLoader implements Runnable {
	final EpubCartoonView view;

	private final int page;

	private final int offset;

	CartoonPageLoader(EpubCartoonView view, int id, int offset) {
		this.view = view;
		this.page = id;
		this.offset = offset;
	}

	@Override
	public final void run() {
		if (view.shareParams.isShareEnabled()
				|| view.getChapterIndex() == -1) {
			view.loadBookChapters(view.shareParams.getBookId(),
					view.bookData.getResourceNames().size(),
					page, offset);
		} else {
			// For example, chapter index 3 with page 5 gives loadBookChapters(bookId, 4, 0,
			// offset), and page 2 gives (bookId, 4, 2, offset).
			if (page >= view.getChapterIndex()) {
				view.loadBookChapters(view.shareParams.getBookId(),
						view.getChapterIndex() + 1, 0, offset);
			} else {
				view.loadBookChapters(view.shareParams.getBookId(),
						view.getChapterIndex() + 1, page, offset);
			}

		}
	}
}
