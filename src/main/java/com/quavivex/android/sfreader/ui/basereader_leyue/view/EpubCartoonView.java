package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.widgets.TaskRunner;
import com.quavivex.android.util.CipherUtil;
import com.quavivex.android.util.KeyCodec;
import com.quavivex.lereader.core.format.BookCover;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.FormatPlugin;
import com.quavivex.lereader.core.format.FormatPluginFactory;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.text.html.CssStyleMatcher;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;
import com.quavivex.lereader.core.text.html.TagListener;

import java.util.ArrayList;

/**
 * A cartoon book from a local EPUB file, read as LeyueReaderView reads one: each chapter (a page of
 * the book's reading order) holds a picture and is one page of the pager.
 */
public final class EpubCartoonView extends BaseCartoonView implements CartoonReaderHost.Book {

	final ShareParams shareParams;
	private final ReaderConfig controller;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	String decryptKey;
	FormatPlugin bookData;
	BookInfo bookInfo;
	final TaskRunner imageExecutor = new TaskRunner();
	private final CssStyleMatcher htmlLoader = new CssStyleMatcher(new CartoonTextGetter(this));
	private final ResourceLoader imageLoader = new CartoonImageGetter(this);

	public EpubCartoonView(Context context, ShareParams params, ReaderConfig controller) {
		super(context);
		this.shareParams = params;
		this.controller = controller;
	}

	/**
	 * Opens the file with the key given, else with the one kept for a book of the store; then lays
	 * the chapters out from the chapter and page asked for.
	 */
	@Override
	public int openBook(int chapterIndex, int pageIndex, String key) {
		decryptKey = key;
		if (TextUtils.isEmpty(key) && TextUtils.isDigitsOnly(shareParams.getBookId())) {
			String extraValue = DownloadPresenterLeyue.getExtraValue(shareParams.getBookId());
			if (!TextUtils.isEmpty(extraValue)) {
				decryptKey = KeyCodec.decode(extraValue);
			}
		}
		bookData = FormatPluginFactory.open(shareParams.getSummary(), decryptKey);
		if (bookData.getResourceNames().isEmpty()) {
			return -5;
		}
		bookInfo = bookData.getBookInfo();
		bookInfo.id = shareParams.getBookId();
		controller.setFreeStart_Order_Price(Integer.MAX_VALUE, true, null, null);
		postTask(new CartoonPageLoader(this, chapterIndex, pageIndex));
		return 1;
	}

	final void postTask(Runnable task) {
		uiHandler.post(task);
	}

	/**
	 * The last chapter of a trial read, from the chapter file named by the share url
	 * (".../chapterN.xhtml"); -1 when there is none.
	 */
	final int getChapterIndex() {
		String resource = shareParams.getShareUrl();
		if (!TextUtils.isEmpty(resource) && !"null".equals(resource)) {
			try {
				return Integer.valueOf(resource.substring(resource.lastIndexOf("chapter") + 7, resource.lastIndexOf(".")));
			} catch (Exception e) {
				// not a chapter file: no limit
			}
		}
		return -1;
	}

	/**
	 * Lays out count chapters and shows the page of the chapter.
	 */
	final void loadBookChapters(String bookId, int count, int chapterIndex, int pageIndex) {
		setContent(bookId, count, Math.max(0, Math.min(chapterIndex, count - 1)), pageIndex);
	}

	@Override
	public void release() {
		imageExecutor.quit();
		super.release();
	}

	// ---- TextHost: the chapters' HTML, their styles and pictures

	@Override
	public String getSourceText(int page) {
		String result = "";
		try {
			BookCover cover = bookData.readCover(bookData.getResourceNames().get(page));
			if (cover != null) {
				byte[] data = TextUtils.isEmpty(decryptKey) ? cover.getData() : CipherUtil.decrypt(cover.getData(), decryptKey);
				result = data == null ? "" : new String(data);
			}
		} catch (Exception e) {
			// an unreadable chapter is an empty page
		}
		return result.indexOf("<html") == -1 ? "<html><body>" + result + "</body></html>" : result;
	}

	@Override
	public TagListener getStyleSheet() {
		return null;
	}

	@Override
	public ResourceLoader getLayoutInfo() {
		return imageLoader;
	}

	@Override
	public StyleSheetSource getRenderer() {
		return htmlLoader;
	}

	// ---- BaseCartoonView

	/** A local book lays out all its pages at once. */
	@Override
	protected boolean canShowPage() {
		return true;
	}

	@Override
	protected boolean needsLoad(int pageIndex) {
		return false;
	}

	@Override
	protected boolean hasPage(int pageIndex, int pageCount) {
		controller.onPageChange(pageIndex, pageCount);
		return true;
	}

	@Override
	protected void onFirstPage() {
		controller.onNotPreContent();
	}

	@Override
	protected void onLastPage() {
		controller.onNotNextContent();
	}

	// ---- CartoonReaderHost.Book

	@Override
	public ArrayList<TocItem> getChapterList() {
		return bookData == null ? new ArrayList<TocItem>() : bookData.getTocItems();
	}

	@Override
	public TocItem getChapter(int index) {
		return bookData == null || index < 0 ? null : bookData.getTocItem(index);
	}

	@Override
	public int indexOfChapter(TocItem item) {
		return bookData == null ? -1 : bookData.indexOfToc(item);
	}

	@Override
	public BookInfo getInfo() {
		return bookInfo;
	}
}
