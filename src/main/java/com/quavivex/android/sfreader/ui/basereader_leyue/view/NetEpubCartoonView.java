package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.reader.data.BookCatalogList;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.log.Logger2;
import com.quavivex.lereader.core.text.html.CssStyleMatcher;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;
import com.quavivex.lereader.core.text.html.TagListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A cartoon book read online, as NetEpubContentView reads a book: its catalog and chapters come
 * from the server, each chapter a page holding a picture, which is fetched by its URL. A chapter
 * not paid for is not shown: the reader screen offers to buy it.
 */
public final class NetEpubCartoonView extends BaseCartoonView implements CartoonReaderHost.Book {

	static final String TAG = NetEpubCartoonView.class.getSimpleName();

	final ShareParams shareParams;
	private final ReaderConfig controller;
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private final ApiProcess4Leyue apiProcess = ApiProcess4Leyue.getInstance();
	final ExecutorService imageExecutor = Executors.newSingleThreadExecutor();
	private final CssStyleMatcher textSource = new CssStyleMatcher(new CartoonTextLoader(this));
	private final ResourceLoader imageSource = new CartoonImageSource(this);

	/** The book's catalog, read once the book opens. */
	BookCatalogList catalogInfo;
	/** A chapter of the catalog each. */
	final ArrayList<TocItem> chapters = new ArrayList<TocItem>();
	private final BookInfo bookInfo = new BookInfo();
	private ContentInfoLeyue contentInfo;
	private boolean ordered;

	public NetEpubCartoonView(Context context, ShareParams params, ReaderConfig controller) {
		super(context);
		this.shareParams = params;
		this.controller = controller;
		bookInfo.id = params.getBookId();
		bookInfo.title = params.getBookName();
		bookInfo.author = params.getAuthor();
	}

	/**
	 * Reads the book's info and catalog, off the main thread: -4 for a book the server does not
	 * have, -1 when the info fails, -2 when the catalog fails or is empty; else tells the screen
	 * where the paid chapters start and lays the chapters out from the one asked for.
	 */
	@Override
	public int openBook(int chapterIndex, int pageIndex, String key) {
		try {
			contentInfo = apiProcess.getContentInfo(shareParams.getBookId(), UserPrefs.getInstance(getContext()).getUserId());
		} catch (NewsException e) {
			return "20208".equals(e.getErrorInfo().getErrorCode()) ? -4 : -1;
		}
		try {
			catalogInfo = apiProcess.getCatalogInfo(shareParams.getBookId(), 0, 10000);
		} catch (NewsException e) {
			return -2;
		}
		if (contentInfo == null) {
			return -1;
		}
		if (catalogInfo.getCatalogs() == null || catalogInfo.getCatalogs().isEmpty()) {
			return -2;
		}
		ordered = contentInfo.isOrder() || Integer.valueOf(1).equals(contentInfo.getLimitType());
		bookInfo.id = contentInfo.getBookId();
		bookInfo.title = contentInfo.getBookName();
		bookInfo.author = contentInfo.getAuthor();
		int freeStart = Integer.MAX_VALUE;
		for (BookCatalog catalog : catalogInfo.getCatalogs()) {
			if (freeStart == Integer.MAX_VALUE && "1".equals(catalog.getCalpoint())) {
				freeStart = chapters.size();
			}
			TocItem item = new TocItem(null, chapters.size());
			item.setHref(catalog.getName());
			item.setTitle(catalog.getName());
			chapters.add(item);
		}
		controller.setFreeStart_Order_Price(freeStart, ordered, contentInfo.getPromotionPrice(), null);
		postOnUi(new ViewRefreshTask(this, chapterIndex, pageIndex));
		return 1;
	}

	final void postOnUi(Runnable task) {
		uiHandler.post(task);
	}

	/**
	 * Lays out the chapters made from the catalog (count of its total entries) and shows the page
	 * of the chapter.
	 */
	final void refreshChapters(int total, int count, int chapterIndex, int pageIndex) {
		int pages = Math.min(total, count);
		setContent(shareParams.getBookId(), pages, Math.max(0, Math.min(chapterIndex, pages - 1)), pageIndex);
	}

	@Override
	public void release() {
		imageExecutor.shutdownNow();
		super.release();
	}

	// ---- TextHost: the chapters' HTML from the server, their styles and pictures by URL

	/**
	 * The chapter's page from the server; a page that cannot be read is left empty and the reader
	 * is told.
	 */
	@Override
	public String getSourceText(int page) {
		try {
			String content = apiProcess.getChapterInfo(shareParams.getBookId(),
					String.valueOf(catalogInfo.getCatalogs().get(page).getSequence()), getWidth(), getHeight()).getContent();
			if (!TextUtils.isEmpty(content)) {
				return content;
			}
		} catch (Exception e) {
			Logger2.error(TAG, e);
		}
		postOnUi(new ShowToastTask(this));
		return "<html><body></body></html>";
	}

	@Override
	public TagListener getStyleSheet() {
		return null;
	}

	@Override
	public ResourceLoader getLayoutInfo() {
		return imageSource;
	}

	@Override
	public StyleSheetSource getRenderer() {
		return textSource;
	}

	// ---- BaseCartoonView

	/** Pages are fetched as the reader nears them. */
	@Override
	protected boolean canShowPage() {
		return false;
	}

	/**
	 * A paid chapter of a book not ordered stays closed while the screen offers to buy it.
	 */
	@Override
	protected boolean needsLoad(int pageIndex) {
		boolean locked = !ordered && pageIndex >= 0 && pageIndex < catalogInfo.getCatalogs().size()
				&& "1".equals(catalogInfo.getCatalogs().get(pageIndex).getCalpoint()) && !"0".equals(contentInfo.getIsFee());
		return controller.checkNeedBuy(pageIndex, locked);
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
		return chapters;
	}

	@Override
	public TocItem getChapter(int index) {
		return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
	}

	@Override
	public int indexOfChapter(TocItem item) {
		return chapters.indexOf(item);
	}

	@Override
	public BookInfo getInfo() {
		return bookInfo;
	}
}
