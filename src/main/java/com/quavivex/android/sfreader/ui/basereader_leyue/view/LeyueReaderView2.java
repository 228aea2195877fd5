/*
 * Shows a book whose content is fetched over the network inside a paged reader view. openBook
 * looks up the book's content info, takes its external id as bookId, copies the name, author and
 * pricing into the shared state, and builds one TocItem per chapter from the remote chapter list
 * before queuing the first chapter load. Later calls depend on that state: chapter content is
 * fetched by chapter title, lock checks read the fee flags, and table-of-contents lookups read
 * chapterModels. As the ResourceLoader it opens remote streams for paths and starts background
 * loads for images.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.android.reader.data.Chapter;
import com.quavivex.android.reader.data.ContentInfo;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.ContentInfoModel;
import com.quavivex.android.sfreader.net.HttpConnect;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.net.auth.AuthorizeUrlProvider;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.text.html.CssStyleMatcher;
import com.quavivex.lereader.core.text.html.DrawableCallback;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;
import com.quavivex.lereader.core.util.Logger2;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public final class LeyueReaderView2 extends BaseReaderView implements ResourceLoader {
	/**
	 * Built around a ChapterContentProvider on this view and returned as the page provider.
	 */
	private final CssStyleMatcher pageProvider;
	private String bookId;

	private ApiProcess4Leyue apiProcess;
	/**
	 * Filled by openBook with one TocItem per chapter, in the same order as chapterList, so list
	 * index, TocItem index and chapter index agree.
	 */
	private ArrayList<TocItem> chapterModels;
	
	static long lastUpdateTime = 0;
	private BookInfo bookInfo;

	private ContentInfo contentInfo;
	ArrayList<Chapter> chapterList;

	private TaskExecutor taskExecutor;

	public LeyueReaderView2(Context context, ShareParams bookState, ReaderConfig addition) {
		super(context, bookState, addition);

		getContext();
		apiProcess = ApiProcess4Leyue.getInstance();
		chapterModels = new ArrayList<TocItem>();
		chapterList = new ArrayList<Chapter>();
		// Seeded from the share params so getBookInfo has values before openBook replaces them
		// with the content info's fields.
		bookInfo = new BookInfo();
		bookInfo.id = bookState.getBookId();
		bookInfo.author = bookState.getAuthor();
		bookInfo.title = bookState.getBookName();
		
		pageProvider = new CssStyleMatcher(new ChapterContentProvider(this));
		taskExecutor = new TaskExecutor(this);
	}

	@Override
	protected boolean supportsVerticalScroll() {
		return false;
	}

	@Override
	public ResourceLoader getContentSource() {
		return this;
	}

	@Override
	public final StyleSheetSource getPageProvider() {
		return pageProvider;
	}
	
	@Override
	public void release() {
		// The base class is released first, then the executor behind image loads is stopped.
		super.release();
		taskExecutor.stop();
	}

	@Override
	public int openBook(int startChapterIndex, int startOffsetInChapter, String unused) {
		// Result codes: 1 on success, -2 if the chapter list is null or empty, -4 for a
		// NewsException with error code "20208", and -1 otherwise, which includes missing content
		// info.
		int loadRes = -1;

		try {
			getContext();
			// The lookup uses the share params' book id and the current user id; the returned
			// out-book id becomes bookId, which every later chapter call uses.
			ContentInfoLeyue cli = ApiProcess4Leyue.getInstance().getContentInfo(bookState.getBookId(),
					UserPrefs.getInstance(getContext()).getUserId());
			if (cli != null) {
				bookId = cli.getOutBookId();
				if(!TextUtils.isEmpty(bookId)){
					contentInfo = ContentInfoModel.getContentInfo(getContext(), bookId);
				}
			}
			
		} catch (NewsException e) {
			// Any other error code returns -1, and nothing after the lookup runs.
			if("20208".equals(e.getErrorInfo().getErrorCode())){
				loadRes = -4;
			}
			return loadRes;
		}

		// contentInfo is only set when the lookup returned data with a non-empty out-book id; in
		// any other case the method falls through and returns -1.
		if (contentInfo != null) {
			
			bookState.setFlagged(contentInfo.isFlagged());
			bookState.setBookName(contentInfo.getBookName());
			bookState.setFeePrice(contentInfo.getFeePrice());
			
			bookInfo.id = contentInfo.getBookId();
			bookInfo.author = contentInfo.getAuthorName();
			bookInfo.title = contentInfo.getBookName();

			chargeManager.setCebBookId(bookId);

			getContext();
			// The whole list is requested in one call, from index 0 up to Integer.MAX_VALUE.
			chapterList = AuthorizeUrlProvider.getInstance().getChapterList(
			 bookId, 0, Integer.MAX_VALUE);
			if (chapterList == null || chapterList.size() == 0) {
				loadRes = -2;
			} else {
				// A free book gets Integer.MAX_VALUE, is registered once at the book price, and
				// the loop below then registers nothing. A paid book starts at -1, so only the
				// first chapter with fee flag 1 is registered, at the chapter price. Example: fee
				// flags [0,0,1,1] register index 2 once.
				int bookFreeStartIndex = bookState.isFree() ? Integer.MAX_VALUE : -1;
				if(bookState.isFree()){
					chargeManager.setFreeStart_Order_Price(bookFreeStartIndex, bookState.isFree(), bookState.getPrice(), null);
				}
				
				int freeStartIndex = bookFreeStartIndex;
				for (int i = 0; i < chapterList.size(); i++) {
					final Chapter chapter = chapterList.get(i);
					TocItem tocItem = new TocItem(null, i);
					if(1 == chapter.getFeeFlag() && freeStartIndex < 0){
						chargeManager.setFreeStart_Order_Price(i, bookState.isFree(), bookState.getChapterPrice(), null);
						freeStartIndex = i;
					}
					tocItem.setHref(chapter.getHref());
					tocItem.setTitle(chapter.getTitle());
					chapterModels.add(tocItem);
				}

				// Queued only after chapterModels is complete, so the task sees the full table of
				// contents.
				addTask(new ChapterLoadTask(this, startChapterIndex, startOffsetInChapter));

				loadRes = 1;
			}
		}

		return loadRes;
	}
	
	@Override
	protected boolean isChapterLocked(int chapterIndex){
		boolean locked = false;
		
		// The raw lock needs all three conditions: fee flag 1, a fee type other than "0", and a
		// book that is not free. The charge manager then gives the final answer.
		locked = (1 == chapterList.get(chapterIndex).getFeeFlag() && !"0".equals(contentInfo.getFeeType()) && !bookState.isFree());
		return chargeManager.checkNeedBuy(chapterIndex, locked);
	}

	@Override
	protected int indexOfChapter(TocItem chapter) {
		// Matches by equals and returns -1 for an item that is not in the list.
		return chapterModels.indexOf(chapter);
	}

	@Override
	public String getChapterContent(int tid) {
		String content = null;

		try {
			// Content is requested by chapter title. A bad index throws here, is logged, and leads
			// to the fallback page.
			String title = chapterModels.get(tid).getTitle();
			getContext();
			content = AuthorizeUrlProvider.getInstance().getChapterContent(bookId, title).getContent();
		} catch (Exception e) {
			Logger2.error(TAG, e);
		}

		// A fixed HTML page is returned whenever the content is null or empty, including after any
		// exception above.
		return TextUtils.isEmpty(content)
				? "<html><body>\u65e0\u6cd5\u9605\u8bfb\u6b64\u7ae0\u8282.\u539f\u56e0\uff1a<p>1.\u8be5\u7ae0\u8282\u672a\u8d2d\u4e70</p><p>2.\u4e66\u7c4d\u683c\u5f0f\u9519\u8bef!</p></body></html>"
				: content;
	}

	@Override
	public BookInfo getBookInfo() {
		return bookInfo;
	}

	@Override
	protected TocItem getChapter(int index) {
		TocItem chapter;
		// An empty list or an index past the end gets a new placeholder item with a fixed href
		// instead of throwing.
		if (chapterModels == null || chapterModels.size() == 0 || index >= chapterModels.size()) {
			chapter = new TocItem(null, 0);
			chapter.setHref("\u6b63\u6587");
		} else {
			chapter = chapterModels.get(index);
		}
		return chapter;
	}

	@Override
	protected String getChapterTitle(int index) {
		// Returns the item's href, not its title field; for the placeholder this is the fixed
		// string.
		return getChapter(index).getHref();
	}

	@Override
	public ArrayList<TocItem> getChapterList() {
		return chapterModels;
	}
	
	@Override
	public boolean exists(String path) {
		return false;
	}

	@Override
	public InputStream openStream(String path) {
		// An empty path returns null without creating an HTTP client.
		InputStream is = null;
		if (!TextUtils.isEmpty(path)) {
			DefaultHttpClient client = HttpConnectBase.createHttpClient(getContext());
			try {
				// A new client is created for each call. When there is an entity, its content
				// stream is handed to closingClient together with that client.
				HttpEntity entity = client.execute(HttpConnect.buildGetRequest(path)).getEntity();
				if (entity != null) {
					is = HttpConnectBase.closingClient(entity.getContent(), client);
				}
			} catch (Exception e) {
				Logger2.error(TAG, e);
			}
			// The client is shut down here only when no stream was handed out, whether from an
			// exception or a null entity.
			if (is == null) {
				client.getConnectionManager().shutdown();
			}
		}
		return is;
	}
	
	@Override
	public Drawable loadDrawable(String url, DrawableCallback callback) {
		// A placeholder drawable is returned at once, and the real image is loaded by an
		// ImageLoadTask that receives the callback and url.
		Drawable drawable = getResources().getDrawable(R.drawable.reader_wait_landscape_img);
		taskExecutor.execute(new ImageLoadTask(this, callback, url));
		return drawable;
	}

}
