/*
 * Shows the catalog of one book and opens the reader at a chosen entry. openActivity puts the book
 * and the portal flag into the intent, and initVar reads them back. newContentView builds the view
 * model for the book id, wires the list and starts the read, whose result comes back through
 * setCatalogList. openReader turns the book info into ShareParams for BaseReaderActivityLeyue.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.BookCatalogListViewModel;
import com.quavivex.android.sfreader.ui.basereader_leyue.BaseReaderActivityLeyue;
import com.quavivex.android.sfreader.ui.basereader_leyue.ShareParams;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The catalog of a Leyue book; a click on an entry opens the book at that chapter. Chapters to
 * be paid are marked while the book is not bought.
 */
public class BookCatalogListActivity extends BaseActivity {

	static final String EXTRA_BOOK_INFO = "extra_book_info";
	static final String EXTRA_IS_SURFING_READER = "extra_boolean_is_surfingreader";

	/** 目录 */
	ArrayList<BookCatalog> mList = new ArrayList<BookCatalog>();
	/** 书籍是否已购买 */
	boolean mHadOrder;
	/** 书籍信息 */
	ContentInfoLeyue mBookInfo;
	/** 天翼阅读的书籍 */
	boolean mIsSurfingReader;
	private BookCatalogListViewModel mViewModel;
	private CatalogAdapter mAdapter;

	/**
	 * @param isSurfingReader whether the book is one of the portal's (Surfing Reader)
	 */
	public static void openActivity(Context context, ContentInfoLeyue bookInfo, boolean isSurfingReader) {
		Intent intent = new Intent(context, BookCatalogListActivity.class);
		intent.putExtra(EXTRA_BOOK_INFO, bookInfo);
		intent.putExtra(EXTRA_IS_SURFING_READER, isSurfingReader);
		// A start from a context that is not an Activity, such as a service or the application,
		// needs FLAG_ACTIVITY_NEW_TASK, or Android refuses it.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void initVar() {
		mBookInfo = (ContentInfoLeyue) getIntent().getSerializableExtra(EXTRA_BOOK_INFO);
		mIsSurfingReader = getIntent().getBooleanExtra(EXTRA_IS_SURFING_READER, false);
		// With no book info in the intent, the book counts as not bought.
		mHadOrder = mBookInfo != null && mBookInfo.isOrder();
	}

	@Override
	protected String getContentTitle() {
		return mBookInfo != null ? mBookInfo.getBookName() : getString(R.string.btn_text_catalog);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// A missing book info gives the view model a null book id.
		mViewModel = new BookCatalogListViewModel(this, this, mBookInfo != null ? mBookInfo.getBookId() : null);
		mViewModel.setUserActionListener(new CatalogListListener(this));
		View view = bindView(R.layout.catalog_list_view, mViewModel);
		ListView listView = (ListView) view.findViewById(R.id.catalog_list);
		mAdapter = new CatalogAdapter(this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new CatalogItemClickListener(this));
		// The read starts only after the adapter and the click listener are set on the list.
		mViewModel.onStart();
		return view;
	}

	@Override
	protected void onDestroy() {
		if (mViewModel != null) {
			mViewModel.onRelease();
		}
		super.onDestroy();
	}

	/**
	 * Shows the catalog the view model read.
	 */
	void setCatalogList(ArrayList<BookCatalog> list) {
		// A null list shows as an empty catalog, so mList is never null after this call.
		mList = list != null ? list : new ArrayList<BookCatalog>();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Opens the portal's book at the entry: it is read through its Leyue copy.
	 */
	void gotoCEBBook(int position) {
		openReader(position);
	}

	/**
	 * Opens the book at the entry.
	 */
	void gotoLeReaderBook(int position) {
		openReader(position);
	}

	/**
	 * Expects mBookInfo to be non-null, since every ShareParams field is read from it without a
	 * check. Sharing is enabled when the book is bought or its price is empty. closeAfterShare is
	 * true when the file path is empty or names no existing file, for example a path whose file
	 * was deleted.
	 */
	private void openReader(int position) {
		ShareParams params = new ShareParams();
		params.setBookId(mBookInfo.getBookId());
		params.setBookName(mBookInfo.getBookName());
		params.setAuthor(mBookInfo.getAuthor());
		params.setCover(mBookInfo.getBookType());
		params.setSummary(mBookInfo.getFilePath());
		params.setTip("VALUE_DOWNLOAD_TYPE_BOOK");
		params.setShareEnabled(mHadOrder || TextUtils.isEmpty(mBookInfo.getPrice()));
		params.setShareTitle(mBookInfo.getPrice());
		params.setShareContent(mBookInfo.getPromotionPrice());
		String path = mBookInfo.getFilePath();
		params.setCloseAfterShare(TextUtils.isEmpty(path) || !new File(path).exists());
		BaseReaderActivityLeyue.openActivity(this, params, position, -1);
	}
}
