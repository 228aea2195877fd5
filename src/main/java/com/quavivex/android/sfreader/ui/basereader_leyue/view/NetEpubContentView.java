/*
 * Reader view for books served by a remote API. loadBook fetches the book's content info and
 * chapter catalog, builds the chapter list and pricing state, then posts a PageCountUpdateTask.
 * Chapter HTML comes from getChapterContent by catalog sequence, and linked text comes through a
 * CssStyleMatcher over NetEpubTextLoader. Images come from loadDrawable, which queues
 * ImageLoadTask2 jobs on a PriorityTaskExecutor that fetch through openStream. catalogs, chapters
 * and contentInfo are filled by loadBook and read by the chapter and lock methods, so those expect
 * a successful loadBook first.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.net.HttpConnect;
import com.quavivex.android.sfreader.net.HttpConnectBase;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.PriceFormatter;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.log.Logger2;
import com.quavivex.lereader.core.text.html.CssStyleMatcher;
import com.quavivex.lereader.core.text.html.DrawableCallback;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;

public final class NetEpubContentView extends BaseReaderView implements
		ResourceLoader
{
	/**
	 * Global counter that each new PrioritizedTask bumps and copies, so every task gets a higher
	 * number than the one created before it.
	 */
	static long sequence = 0L;
	private CssStyleMatcher textSource;
	private ApiProcess4Leyue apiProcess;
	private ArrayList<BookCatalog> catalogs;
	private BookInfo readConfig;
	private PriorityTaskExecutor executor;
	/**
	 * Package-visible so PageCountUpdateTask can read its size; holds one entry per catalog entry,
	 * in catalog order.
	 */
	ArrayList<TocItem> chapters;
	private ContentInfoLeyue contentInfo;

	public NetEpubContentView(Context context, ShareParams params,
			ReaderConfig config)
	{
		super(context, params, config);

		textSource = new CssStyleMatcher(new NetEpubTextLoader(this));
		apiProcess = ApiProcess4Leyue.getInstance();
		chapters = new ArrayList<TocItem>();
		catalogs = new ArrayList<BookCatalog>();
		readConfig = new BookInfo();
		// Seeded from the launch parameters; loadBook later overwrites these fields with the
		// server's values.
		readConfig.id = params.getBookId();
		readConfig.author = params.getAuthor();
		readConfig.title = params.getBookName();
		executor = new PriorityTaskExecutor(this);

	}

	@Override
	public final String getChapterContent(int chapterIndex)
	{
		String chapterContent = null;
		try
		{
			// The chapter is requested by its catalog entry's sequence number, not by its list
			// index, and sized to the view's current width and height.
			chapterContent = apiProcess.getChapterInfo(readState.getBook(), catalogs.get(chapterIndex)
					.getSequence() + "", getWidth(), getHeight()).getContent();
		} catch (Exception e)
		{
			Logger2.error(TAG, e);
		}
		// On a thrown call or an empty body the reader gets a fixed HTML page saying the chapter
		// cannot be read because it is not purchased or the book format is wrong.
		if (TextUtils.isEmpty(chapterContent))
		{
			return "<html><body>无法阅读此章节.原因：<p>1.该章节未购买</p><p>2.书籍格式错误!</p></body></html>";
		}
		return chapterContent;
	}

	@Override
	public final StyleSheetSource getPageProvider()
	{
		return textSource;
	}

	@Override
	public final ResourceLoader getContentSource()
	{
		return this;
	}

	@Override
	public final void release()
	{
		super.release();
		// Stops the image pool after the base class has released its own state.
		executor.shutdown();
	}

	@Override
	public final int loadBook(int initIndex, int initFlag, String bookResPath)
	{

		// Return codes: 1 on success; -4 when the content request fails with error code 20208; -2
		// when the catalog cannot be fetched or is empty; -1 for any other content failure or a
		// null content info.
		int result = -1;
		try
		{
			contentInfo = apiProcess.getContentInfo(readState.getBook(), UserPrefs.getInstance(getContext())
					.getUserId());
		} catch (NewsException e)
		{
			String errorCode = e.getErrorInfo().getErrorCode();
			if ("20208".equals(errorCode))
			{
				return -4;
			}
			return result;
		}
		try
		{
			// Requests catalog entries from offset 0 with a limit of 10000.
			catalogs = apiProcess.getCatalogList(readState.getBook(), 0, 10000);
		} catch (Exception e2)
		{
			return -2;
		}

		if (contentInfo != null)
		{
			if (catalogs == null || catalogs.size() == 0)
			{
				return -2;
			}
			String integralExchange = contentInfo.getPromotionPrice();
			// The server's order flag can be forced to true below by limit type 1; limit type 2
			// with a positive limit price instead yields a formatted package price for the
			// callback.
			readState.setOrdered(contentInfo.isOrder());
			readState.setPrice(contentInfo.getPrice());
			
			String pkgOrder = null;
			if(contentInfo.getLimitType() != null){
				if(contentInfo.getLimitType() == 1){
					readState.setOrdered(true);
				}else if(contentInfo.getLimitType() == 2){
					if(contentInfo.getLimitPrice() > 0){
						pkgOrder = PriceFormatter.parseToPriceString(contentInfo.getLimitPrice()+"");
					}
				}
			}
			readState.setFeeStart(contentInfo.getFeeStart());

			readConfig.id = contentInfo.getBookId();
			readConfig.author = contentInfo.getAuthor();
			readConfig.title = contentInfo.getBookName();
			chapters.clear();
			// Index of the first chapter that needs buying, with -1 meaning none found yet. For an
			// ordered book it becomes Integer.MAX_VALUE, which is reported once and stops the loop
			// below from reporting any chapter.
			int firstNotBuyIndex = -1;
			if (readState.isOrdered())
			{
				firstNotBuyIndex = Integer.MAX_VALUE;
			}
			if (readState.isOrdered())
			{
				readerCallback.setFreeStart_Order_Price(firstNotBuyIndex,
						readState.isOrdered(), integralExchange, pkgOrder);
			}
			int i = 0;
			for (BookCatalog bookCatalog : catalogs)
			{
				// Example: calpoints "0","0","1","1" on an unordered book report index 2 to
				// setFreeStart_Order_Price exactly once; with no "1" entries the callback is never
				// called.
				TocItem item = new TocItem(null, i);
				if ("1".equals(bookCatalog.getCalpoint()))
				{
					if (firstNotBuyIndex < 0)
					{
						readerCallback.setFreeStart_Order_Price(i,
								readState.isOrdered(), integralExchange, pkgOrder);
						firstNotBuyIndex = i;
					}
				}
				// The catalog name goes into href, and getChapterTitle returns href, so the name
				// is what shows as the chapter title.
				item.setHref(bookCatalog.getName());
				item.setTitle(bookCatalog.getPath());
				chapters.add(item);
				i++;
			}
			// initIndex and initFlag are passed through as the task's two positions, and the
			// update is posted through postOnUi rather than run here.
			PageCountUpdateTask updateTask = new PageCountUpdateTask(this,
					initIndex, initFlag);
			postOnUi(updateTask);
		} else
		{
			return result;
		}

		return 1;
	}

	@Override
	protected final boolean isChapterLocked(int chapterIndex)
	{
		// A chapter needs buying only when its calpoint is "1", the book is not ordered and the
		// content's fee flag is not "0". readerCallback.checkNeedBuy makes the final decision, and
		// contentInfo must already be set by loadBook.
		boolean isNeedBuy = "1".equals(catalogs.get(chapterIndex)
				.getCalpoint())
				&& !readState.isOrdered()
				&& !"0".equals(contentInfo.getIsFee());
		return readerCallback.checkNeedBuy(chapterIndex,
				isNeedBuy);
	}

	@Override
	public final ArrayList<TocItem> getChapters()
	{
		return chapters;
	}

	@Override
	public final BookInfo getBookInfo()
	{
		return readConfig;
	}

	@Override
	protected final int indexOfChapter(TocItem chapter)
	{
		return chapters.indexOf(chapter);
	}

	@Override
	protected final TocItem getChapter(int chapterIndex)
	{
		TocItem chapter = null;
		// An index at or past the end, or an empty list, yields a new item at position 0 whose
		// href is "正文" (main text).
		if (chapters != null && chapters.size() != 0
				&& chapterIndex < chapters.size())
		{
			chapter = chapters.get(chapterIndex);
		} else
		{
			chapter = new TocItem(null, 0);
			chapter.setHref("正文");
		}
		return chapter;
	}

	@Override
	protected final String getChapterTitle(int chapterIndex)
	{
		return getChapter(chapterIndex).getHref();
	}

	@Override
	protected final boolean supportsVerticalScroll()
	{
		return false;
	}

	@Override
	public final boolean exists(String url)
	{
		return false;
	}

	@Override
	public final InputStream openStream(String url)
	{
		InputStream is = null;
		if (!TextUtils.isEmpty(url))
		{
			DefaultHttpClient httpClient = HttpConnectBase.createHttpClient(getContext());
			try
			{
				HttpResponse httpResponse = httpClient.execute(HttpConnect
						.buildRequest(url));
				HttpEntity entity = httpResponse.getEntity();
				if (entity != null)
				{
					is = HttpConnectBase.closingClient(entity.getContent(), httpClient);
				}
			} catch (Exception e)
			{
				Logger2.error(TAG, e);
			}
			// A null stream means the client was never handed to closingClient, so it is shut down
			// here; a successful stream keeps its client open.
			if (is == null)
			{
				httpClient.getConnectionManager().shutdown();
			}
		}
		return is;
	}

	@Override
	public final Drawable loadDrawable(String url, DrawableCallback cb)
	{
		// The placeholder is returned at once; ImageLoadTask2 runs on the priority executor, where
		// the newest requests go first, and later delivers the real drawable to cb.
		Drawable dw = getResources().getDrawable(R.drawable.read_default_image);
		final ImageLoadTask2 dt = new ImageLoadTask2(this, cb, url);
		executor.execute(dt);
		return dw;
	}
}
