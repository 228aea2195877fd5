/*
 * Shows a PDF through MuPDFCore on top of PdfReaderView and answers the reader host calls. Setup
 * happens in refreshPage, which registers for setting changes and checks for libpdf.so. It then
 * opens the file named by the book's summary and either shows an error dialog that ends the
 * activity, asks for a password, or calls initReader. initReader installs the page adapter and
 * opens the saved system bookmark page, or page 0. The password callbacks and PdfSearchTask reach
 * back through the package-private fields. The last search hit, held in PageInfo, drives
 * highlighting and is dropped when the reader leaves its page.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quavivex.android.AIReader.dialog.MessageDialog;
import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.ui.basereader_leyue.ReaderPreferences;
import com.quavivex.android.sfreader.ui.basereader_leyue.SettingChangeListener;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderSettings;
import com.quavivex.android.sfreader.ui.basereader_leyue.reading.ReaderTouchHandler;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkHandle;
import com.quavivex.android.sfreader.util.DialogUtils;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.pdf.PdfLogger;
import com.quavivex.lereader.core.pdf.PdfPageAdapter;
import com.quavivex.lereader.core.pdf.PdfPageView;
import com.quavivex.lereader.core.pdf.PdfReaderView;
import com.quavivex.lereader.core.pdf.jni.MuPDFCore;
import com.quavivex.lereader.core.pdf.jni.OutlineItem;

import java.io.File;
import java.util.ArrayList;

public final class PdfView extends PdfReaderView implements ReaderHost {
	/**
	 * Set only by refreshPage and cleared by release; the password callbacks and PdfSearchTask
	 * read it directly.
	 */
	MuPDFCore document;
	Activity activity;
	/**
	 * Shows and hides the search loading dialog and is told of every page change in
	 * clearStaleSearch.
	 */
	ReaderConfig loadingController;
	/**
	 * The running search, kept so that a new search or release can cancel it first.
	 */
	private AsyncTask<Integer, Integer, PageInfo> searchTask;
	/**
	 * Assigned in refreshPage; getCurrentBookmark reads the user id from it, so refreshPage has to
	 * run before a bookmark is taken.
	 */
	private UserPrefs settingsHelper;
	private ShareParams bookInfo;
	/**
	 * One listener object, created with the view and registered with ReaderPreferences in
	 * refreshPage.
	 */
	private SettingChangeListener settingsListener = new PdfSettingListener(this);

	public PdfView(Activity activity, ShareParams bookInfo,
			ReaderConfig loadingController) {
		super(activity);
		this.activity = activity;
		this.bookInfo = bookInfo;
		this.loadingController = loadingController;

	}

	/**
	 * Only the view of the page that holds the shared hit gets its match regions. Every other page
	 * view has its regions set to null, so highlights from an older search are cleared when the
	 * page is drawn.
	 */
	@Override
	public final void highlightSearchResult(int pageIndex, View view) {
		if (view != null && view instanceof PdfPageView) {
			if (PageInfo.getInstance() != null
					&& PageInfo.getInstance().pageIndex == pageIndex) {
				((PdfPageView) view).setSearchRegions(PageInfo.getInstance().regions);
			} else {
				((PdfPageView) view).setSearchRegions(null);
			}
		}
	}

	/**
	 * The second argument is the page count: getPageIndex returns the last page index, so a
	 * 12-page file passes 12.
	 */
	@Override
	public final void clearStaleSearch(int pageIndex) {
		// The screen is told of the page. When the reader moves to a page other than the last
		// search hit, the shared result is dropped and the views are redrawn without highlights.
		loadingController.onPageChange(pageIndex, getPageIndex() + 1);
		if (document != null
				&& PageInfo.getInstance() != null
				&& PageInfo.getInstance().pageIndex != pageIndex) {
			PageInfo.setInstance(null);
			refreshViews();
		}
	}

	@Override
	public final void refreshPage() {
		// The listener is registered on each call and handles the layout-type and orientation
		// keys.
		ReaderPreferences settings = ReaderPreferences.getInstance(getContext());
		settings.addSettingChangeListener(settingsListener);
		layoutType = settings.getPdfLayoutType();
		settingsHelper = UserPrefs.getInstance(getContext());
		// Stays false when the summary is empty or the scan fails early, which picks the CPU-error
		// message below instead of the PDF-error one.
		boolean isHasSo = false;
		// The summary holds the path that is later handed to MuPDFCore.
		if (bookInfo != null && !TextUtils.isEmpty(bookInfo.getSummary())) {
			long time = System.currentTimeMillis();
			// 判断是否有libpdf.so这个文件，如果没有，就弹出提示信息
			try {
				// The parent of the cache directory holds the app's own directories; each entry
				// whose name contains "lib" is searched for libpdf.so.
				File baseDir = getContext().getCacheDir();
				File[] dataFiles = baseDir.getParentFile().listFiles();
				for (File file : dataFiles) {
					String fileName = file.getName();
					if (fileName.contains("lib")) {
						// An entry that is a plain file lists as null; the exception that follows
						// ends the scan with isHasSo as it stood, and the catch ignores it.
						File[] libFiles = file.listFiles();
						for (File libFile : libFiles) {
							String libFileName = libFile.getName();
							if (libFileName.equals("libpdf.so")) {
								isHasSo = true;
							}
						}
					}
				}

			} catch (Exception e) {
			}

			// Without the library no document is opened, so the error dialog follows.
			if (isHasSo) {
				document = openDocumentFile(bookInfo.getSummary());
			}
			long timeused = System.currentTimeMillis() - time;
		}

		// There are three outcomes. No document gives an error dialog whose two callbacks both
		// finish the activity. A document that needs a password gets the password dialog. Any
		// other document starts reading at once.
		if (document == null) {
			final Dialog dialog = DialogUtils
					.createCustomDialogWithCancel(
							activity,
							null,
							activity.getString(isHasSo ? R.string.sf_error_pdf
									: R.string.sf_system_cpu_error),
							-1,
							-1,
							new FinishActivityOnCloseAction(this),
							new FinishActivityOnDismissAction(this));
			// Back and outside taps cannot close the dialog, so leaving it goes through the two
			// finishing callbacks.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
		} else if ((document != null) && (document.needsPassword())) {
			final MessageDialog theDialog = new MessageDialog(activity);
			theDialog.setCancelable(false);
			theDialog.setTitle(R.string.sf_entry_pdf_password);
			View setTitleView = View.inflate(
					activity,
					R.layout.pdf_view_password_input,
					null);
			theDialog.setCustomContent(setTitleView);
			// The keyboard's Done action and the confirm button share this dialog and this field
			// and run the same check.
			final EditText pwdET = (EditText) setTitleView
					.findViewById(R.id.password_input);
			pwdET.setOnEditorActionListener(new PasswordEditorActionListener(
					this, theDialog, pwdET));
			theDialog.showTwoButtons(-1, new PasswordConfirmAction(this,
					theDialog, pwdET), -1,
					new PasswordCancelAction(this, theDialog), false);
			theDialog.show();
		} else {
			initReader();
		}
	}

	/**
	 * Runs after refreshPage finds an open document, or after a correct password, and does nothing
	 * without a document. It resumes at the system bookmark stored for this book and user, taking
	 * its position as a page number. Without one it opens page 0, and then it applies the saved
	 * orientation.
	 */
	final void initReader() {
		if (document != null) {
			setAdapter(new PdfPageAdapter(getContext(), document,
					new ProgressBarStyler(this)));
			BookMark mark = BookMarkHandle.getInstance().getSystemBookmark(
					bookInfo.getBookId(),
					UserPrefs.getInstance(activity).getUserId());
			if (mark != null) {
				gotoPage(mark.getPosition());
			} else {
				gotoPage(0);
			}
			activity.setRequestedOrientation(ReaderPreferences.getInstance(activity)
					.getOrientation());
		}
	}

	/**
	 * Returns null when MuPDFCore throws, logging only the message; refreshPage treats null as an
	 * unreadable file.
	 */
	private static MuPDFCore openDocumentFile(String filePath) {
		MuPDFCore document = null;
		try {
			document = new MuPDFCore(filePath);
		} catch (Exception ex) {
			PdfLogger.log(ex.getMessage());
		}
		return document;
	}

	/**
	 * Always reports 1, since the PDF is opened in refreshPage, not here.
	 */
	@Override
	public final int openBook(int startChapter,
			int startOffset, String chapterPath) {
		return 1;
	}

	/**
	 * Destroys the native document and nulls the field, so later calls see no document. Any
	 * running search is then cancelled.
	 */
	@Override
	public final void release() {
		if (document != null) {
			document.onDestroy();
			document = null;
		}
		cancelSearch();
	}

	@Override
	public final boolean onLongTouch(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean handleKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Returns null, not an empty list, when there is no document or no outline. Null outline
	 * entries are skipped, but each item keeps its outline index, so the indexes can have gaps.
	 */
	@Override
	public final ArrayList<com.quavivex.lereader.core.format.TocItem> getChapterList() {
		ArrayList<com.quavivex.lereader.core.format.TocItem> tocItems = null;
		if (document != null) {
			OutlineItem[] outlineItems = document.getOutline();
			if (outlineItems != null && outlineItems.length > 0) {
				tocItems = new ArrayList<com.quavivex.lereader.core.format.TocItem>();
				for (int i = 0; i < outlineItems.length; i++) {
					com.quavivex.lereader.core.format.TocItem tocItem = buildOutlineItem(
							outlineItems[i], i);
					if (tocItem != null) {
						tocItems.add(tocItem);
					}
				}
			}
		}
		return tocItems;
	}

	/**
	 * The level is clamped to 0..8 and becomes that many leading tabs before the title. For
	 * example, level 2 with title "Intro" gives "\t\tIntro", and level 12 gives eight tabs. The
	 * outline page is stored in the page-count slot, which gotoChapter reads back as a page.
	 */
	private static com.quavivex.lereader.core.format.TocItem buildOutlineItem(
			OutlineItem item, int index) {
		if (item != null) {
			int levelIndex = item.level;
			levelIndex = levelIndex > 8 ? 8 : levelIndex < 0 ? 0 : levelIndex;
			String levels = "";
			for (int i = 0; i < levelIndex; i++) {
				levels += "\t";
			}

			com.quavivex.lereader.core.format.TocItem tocItem = new com.quavivex.lereader.core.format.TocItem(
					null, index);
			tocItem.setHref(levels + item.title);
			tocItem.setPageCount(item.page);
			return tocItem;
		} else {
			return null;
		}
	}

	private OutlineItem[] getOutline() {
		if (document != null) {
			return document.getOutline();
		}
		return null;
	}

	/**
	 * Jumps to the page that buildOutlineItem stored in the item's page count.
	 */
	@Override
	public final void gotoChapter(
			com.quavivex.lereader.core.format.TocItem baseTocItem) {
		gotoPage(baseTocItem.getPageCount());
	}

	@Override
	public final boolean isNightMode() {
		return false;
	}

	@Override
	public final boolean isAutoScrolling() {
		return false;
	}

	/**
	 * Moves one page forward, as nextPage does; hideMenu moves one page back, as previousPage
	 * does.
	 */
	@Override
	public final void showMenu() {
		gotoPage(currentPage + 1);
	}

	@Override
	public final void hideMenu() {
		gotoPage(currentPage - 1);
	}

	@Override
	public final void nextPage() {
		gotoPage(currentPage + 1);
	}

	@Override
	public final void previousPage() {
		gotoPage(currentPage - 1);
	}

	@Override
	public final void setPageIndex(int index) {
		gotoPage(index);
	}

	@Override
	public final void gotoBookmark(BookMark bookmark) {
		if (bookmark != null) {
			gotoPage(bookmark.getPosition());
		}
	}

	/**
	 * Returns null without book info. The stored position is the current page number, which
	 * gotoBookmark and initReader read back as a page.
	 */
	@Override
	public final BookMark getCurrentBookmark() {
		if (bookInfo == null) {
			return null;
		}
		BookMark book = new BookMark();
		book.setAuthor(bookInfo.getAuthor());
		book.setContentID(bookInfo.getBookId());
		book.setBookmarkName(bookInfo.getBookName());
		book.setUserID(settingsHelper.getUserId());
		book.setSoftDelete(0);
		book.setBookmarkType(0);
		book.setPosition(currentPage);
		return book;
	}

	@Override
	public final BookMark getLastBookmark() {
		return null;
	}

	/**
	 * The last page index, count minus one, or 0 without a document; for example, 10 pages give 9.
	 */
	@Override
	public final int getPageIndex() {
		return document != null ? document.countPages() - 1 : 0;
	}

	@Override
	public final int getCurrentChapterIndex() {
		return currentPage;
	}

	@Override
	public final int getScreenWidth() {
		return 0;
	}

	@Override
	public final int getScreenHeight() {
		return 0;
	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final BookInfo getBookInfo() {
		BookInfo bookInfo = new BookInfo();
		if (this.bookInfo != null) {
			bookInfo.id = this.bookInfo.getBookId();
			bookInfo.author = this.bookInfo.getAuthor();
			bookInfo.title = this.bookInfo.getBookName();
		}
		return bookInfo;
	}

	/**
	 * Finds the last outline entry whose page is not after the current page. With outline pages 0,
	 * 5 and 12, page 7 stops at 12 and picks index 1. Page 12 picks index 2, and page 20 keeps the
	 * default, the last index.
	 */
	@Override
	public final TocItem getCurrentChapter() {
		TocItem itemCurr = null;
		ArrayList<TocItem> chapters = getChapterList();
		if (chapters != null && chapters.size() > 0) {
			int currIndex = com.quavivex.android.sfreader.ui.basereader_leyue.view.PdfView.this
					.getCurrentChapterIndex();

			// 根据OutItem的页码获取当前章节
			OutlineItem[] items = getOutline();
			int chaIndex = -1;
			if (getOutline() != null && items.length > 0) {
				chaIndex = items.length - 1;
				for (int i = 0; i < items.length; i++) {
					OutlineItem item = items[i];
					if (item.page == currIndex) {
						chaIndex = i;
						break;
					} else if (item.page > currIndex) {
						// If the current page comes before the first entry this gives -1, and the
						// range check below then returns null.
						chaIndex = i - 1;
						break;
					}
				}
			}
			// The index is checked against the chapter list, which can be shorter than the outline
			// when entries were skipped.
			if (chaIndex >= 0 && chaIndex < chapters.size()) {
				itemCurr = chapters.get(chaIndex);
			}
		}
		return itemCurr;
	}

	@Override
	public boolean handleTouchWithHandler(MotionEvent e,
			com.quavivex.android.sfreader.ui.basereader_leyue.control.ReaderTouchHandler readerTouchHandler) {
		return false;
	}

	@Override
	public boolean handleTouch(MotionEvent e) {
		return this.onTouchEvent(e);
	}

	@Override
	public boolean onDoubleTouch(MotionEvent event) {
		return false;
	}

	@Override
	public View getReaderView() {
		return this;
	}

	/**
	 * Starts a page search for key, with pageIndex used as the page step of PdfSearchTask. Any
	 * earlier search is cancelled first. An empty key only shows a toast.
	 */
	@Override
	public void addBookmark(int pageIndex, String key) {
		cancelSearch();
		if (TextUtils.isEmpty(key)) {
			ToastUtils.showShortToastRes(activity, R.string.pdf_search_null);
		} else {
			searchTask = new PdfSearchTask(this, key);
			searchTask.execute(pageIndex);
		}
	}

	/**
	 * cancel(true) may interrupt the background thread; the task's onCancelled then hides the
	 * loading dialog.
	 */
	private void cancelSearch() {
		if (searchTask != null) {
			searchTask.cancel(true);
			searchTask = null;
		}
	}

	@Override
	public ReaderSettings getReaderSettings() {
		return null;
	}

}
