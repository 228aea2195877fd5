/*
 * Reader view backed by a possibly encrypted book archive opened through FormatPluginFactory.
 * openBook settles on a decryption key, taken from its argument, a locally stored encoded copy or
 * the server. It then opens the archive and posts a LeyuePageLoader. getChapterContent,
 * LeyueTextGetter and LeyueImageGetter read chapter text, linked text and images from bookData,
 * decrypting with decryptKey when it is non-empty. Images decode on imageExecutor, and the
 * package-private fields are read directly by those helper classes.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.reader.data.BookDecodeInfo;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.basereader_leyue.widgets.TaskRunner;
import com.quavivex.android.util.CipherUtil;
import com.quavivex.android.util.KeyCodec;
import com.quavivex.android.util.Logger2;
import com.quavivex.lereader.core.format.BookCover;
import com.quavivex.lereader.core.format.BookInfo;
import com.quavivex.lereader.core.format.FormatPlugin;
import com.quavivex.lereader.core.format.FormatPluginFactory;
import com.quavivex.lereader.core.format.TocItem;
import com.quavivex.lereader.core.text.html.CssStyleMatcher;
import com.quavivex.lereader.core.text.html.ResourceLoader;
import com.quavivex.lereader.core.text.html.StyleSheetSource;

import java.util.ArrayList;

/**
 * 会根据设置的数据源显示不同的阅读内容
 *
 */
public final class LeyueReaderView extends BaseReaderView {

	String decryptKey;
	FormatPlugin bookData;
	BookInfo bookInfo;
	private CssStyleMatcher htmlLoader = new CssStyleMatcher(new LeyueTextGetter(this));
	private ResourceLoader imageLoader = new LeyueImageGetter(this);
	/**
	 * Runs image loads away from drawing; release quits it before the base release.
	 */
	TaskRunner imageExecutor = new TaskRunner();

	public LeyueReaderView(Context context, ShareParams readerModel, ReaderConfig controller) {
		super(context, readerModel, controller);
	}

	@Override
	public final void release() {
		imageExecutor.quit();
		super.release();
	}

	/**
	 * 加载书籍内存
	 */
	private boolean loadBookData() {
		try {
			FormatPluginFactory.getInstance();
			// The first attempt uses whatever key openBook chose. Failures are swallowed so the
			// server fallback below can run.
			bookData = FormatPluginFactory.open(readerModel.getSummary(), decryptKey);
		} catch (Exception e) {
			// retried below with a key from the server
		}
		try {
			// A null archive or an empty table of contents is treated as a missing or wrong key. A
			// key is then fetched from the server, stored encoded per book for next time, and the
			// archive reopened.
			if (bookData == null || bookData.getTocItems().isEmpty()) {
				getContext();
				BookDecodeInfo bookDecodeInfo = ApiProcess4Leyue.getInstance().getBookDecodeInfo(readerModel.getBookId(),
						settings.getUserId());
				if (bookDecodeInfo != null) {
					decryptKey = bookDecodeInfo.decrypt();
					if (!TextUtils.isEmpty(decryptKey)) {
						String str = KeyCodec.encode(decryptKey);
						DownloadPresenterLeyue.setExtraValue(str, readerModel.getBookId());
					}
					FormatPluginFactory.getInstance();
					bookData = FormatPluginFactory.open(readerModel
							.getSummary(), decryptKey);
				}
			}
		} catch (Exception e) {
			// reported as a failed load
		}

		// Succeeds only with an opened archive that has at least one table of contents entry.
		return null != bookData && !bookData.getTocItems().isEmpty();
	}

	/**
	 * 打开指定的地址的书籍
	 * @param chapterIndex 章节索引
	 * @param pageIndexInChapter 页码索引
	 */
	@Override
	public final int openBook(int chapterIndex, int pageIndexInChapter, String resourceUrl) {
		try {
			int result = 0;

			// With no key passed in and an all-digit book id, the stored encoded key is decoded if
			// present; otherwise a key is fetched from the server and stored. In the other case,
			// resourceUrl itself is used as the key.
			if (TextUtils.isEmpty(resourceUrl)
					&& TextUtils.isDigitsOnly(readerModel.getBookId())) {
				String extraValue = DownloadPresenterLeyue.getExtraValue(readerModel
						.getBookId());
				if (!TextUtils.isEmpty(extraValue)) {
					decryptKey = KeyCodec.decode(extraValue);
				} else {
					getContext();
					BookDecodeInfo bookDecodeInfo = ApiProcess4Leyue.getInstance().getBookDecodeInfo(readerModel.getBookId(),
							settings.getUserId());
					if (bookDecodeInfo != null) {
						decryptKey = bookDecodeInfo.decrypt();
						if (!TextUtils.isEmpty(decryptKey)) {
							String str = KeyCodec.encode(decryptKey);
							DownloadPresenterLeyue.setExtraValue(str, readerModel.getBookId());
						}
					}
				}
			} else {
				decryptKey = resourceUrl;
			}
			// Returns -5 when no archive with a usable table of contents opens, 1 once the page
			// loader is posted, and -1 if anything throws.
			if (!loadBookData()) {
				result = -5;
			} else {
				bookInfo = bookData.getBookInfo();
				bookInfo.id = readerModel.getBookId();
				controller.setFreeStart_Order_Price(Integer.MAX_VALUE,
						true, null, null);
				result = 1;

				postTask(new LeyuePageLoader(this, chapterIndex, pageIndexInChapter));
			}
			return result;
		} catch (Exception e) {
			Logger2.logException(TAG, e);
		}

		return -1;
	}

	final int getChapterIndex() {
		int result = -1;

		if (!TextUtils.isEmpty(readerModel.getShareUrl())) {
			String resource = String.valueOf(readerModel.getShareUrl());
			// The literal text "null" counts as no share URL.
			if (!TextUtils.isEmpty(resource) && !"null".equals(resource)) {
				try {
					// The number sits between the last "chapter", which is seven characters long,
					// and the last dot. For example, ".../chapter12.html" gives 12; parse failures
					// are logged and leave -1.
					result = Integer
							.valueOf(resource.substring(resource
									.lastIndexOf("chapter") + 7, resource
									.lastIndexOf(".")));
				} catch (Exception e) {
					Logger2.logError(e.getMessage());
				}
			}
		}

		return result;
	}

	@Override
	public final String getChapterContent(int chapterIndex) {
		String result = "";
		BookCover cover = null;

		try {
			// The chapter index selects from the archive's resource names, not from the table of
			// contents.
			cover = bookData.readCover(bookData.getResourceNames().get(chapterIndex));
		} catch (Exception e) {
			Logger2.logException(TAG, e);
		}
		byte[] resultBuffer = null;
		try {
			if (null != cover) {
				if (TextUtils.isEmpty(decryptKey)) {
					resultBuffer = cover.getData();
				} else {
					resultBuffer = CipherUtil.decrypt(cover
							.getData(), decryptKey);
				}
				if (resultBuffer != null) {
					result = new String(resultBuffer);
				}
			}
		} catch (Exception e) {
			// An exception after resultBuffer was assigned still turns those bytes into text.
			if (resultBuffer != null) {
				result = new String(resultBuffer);
			}
		}

		// wrap bare content in an html document
		if(!TextUtils.isEmpty(result)) {
            // For example, "<p>Hi</p>" becomes "<html><body><p>Hi</p></body></html>". Empty
            // content stays "" and is not wrapped.
            if (result.indexOf("<html") == -1) {
                result = new StringBuffer().append("<html><body>")
                        .append(result).append("</body></html>").toString();
            }
        }

		return result;
	}

	@Override
	public final StyleSheetSource getPageProvider() {
		return htmlLoader;
	}

	@Override
	public final ResourceLoader getContentSource() {
		return imageLoader;
	}

	@Override
	public final ArrayList<TocItem> getChapters() {
		return bookData.getTocItems();
	}

	@Override
	public final BookInfo getBookInfo() {
		return bookInfo;
	}

	@Override
	protected final int indexOfChapter(TocItem ti) {
		return bookData.indexOfToc(ti);
	}

	@Override
	protected final TocItem getChapter(int index) {
		// Negative indexes, such as -1 for no chapter, return null without asking bookData.
		return index < 0 ? null : bookData.getTocItem(index);
	}

	@Override
	protected final String getChapterTitle(int chapterIndex) {
		TocItem tocItem = getChapter(chapterIndex);
		String chapterTitle = "";
		// A missing item and an empty title both give "".
		if (tocItem != null && !TextUtils.isEmpty(tocItem.getTitle())) {
			chapterTitle = tocItem.getTitle();
		}
		return chapterTitle;
	}
}
