/*
 * Loads the whole catalog of one book in a single request capped at MAX_COUNT entries and hands it
 * to the screen through UserActionListener. The view model is its own Restartable. onStart passes
 * it to tryStartNetTack, and start runs CatalogModel with the book id. isStop reports whether that
 * model is idle, and isNeedReStart stays true until a load succeeds. onPostLoad also sets
 * bEmptyVisibility from the size of the list.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.view.View;

import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.BookCatalog;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.TipType;
import com.quavivex.android.sfreader.ui.TipViewHolder;

import gueei.binding.observables.IntegerObservable;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * Reads the catalog of a Leyue book, all at once, and hands it to the screen, which lists it.
 */
public class BookCatalogListViewModel extends BaseLoadNetDataViewModel implements Restartable {

	/**
	 * The screen that lists the catalog.
	 */
	public interface UserActionListener {
		void setCatalogListInfo(ArrayList<BookCatalog> mList);
	}

	/** 一次读取的目录条数上限 */
	static final int MAX_COUNT = 10000;

	public final IntegerObservable bEmptyVisibility = new IntegerObservable(View.GONE);

	private final String mBookId;
	private final CatalogModel mModel = new CatalogModel();
	private UserActionListener mUserActionListener;
	/**
	 * Set by the first successful result, even an empty one, and never cleared afterwards, so
	 * isNeedReStart then stays false.
	 */
	private boolean mLoaded;

	public BookCatalogListViewModel(Context context, NetworkView networkView, String bookId) {
		super(context, networkView);
		mBookId = bookId;
		mModel.addCallBack(this);
	}

	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	@Override
	public void onStart() {
		super.onStart();
		tryStartNetTack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mModel.cancel();
	}

	@Override
	public void start() {
		mModel.start(mBookId);
	}

	@Override
	public boolean isStop() {
		return !mModel.isStart();
	}

	@Override
	public boolean isNeedReStart() {
		return !mLoaded;
	}

	@Override
	protected boolean hasLoadedData() {
		return mLoaded;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		hideLoadView();
		// The request-fail tip is set only when the callback is a TipViewHolder; the retry view is
		// shown either way.
		if (getCallBack() instanceof TipViewHolder) {
			((TipViewHolder) getCallBack()).setTipView(TipType.request_fail, false);
		}
		showRetryView();
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		hideLoadView();
		// A cancelled or failed load leaves mLoaded false, so isNeedReStart still asks for a
		// restart.
		if (isCancel || !isSuccess) {
			return false;
		}
		mLoaded = true;
		// A null result counts as an empty catalog: the empty view shows and the screen gets an
		// empty list.
		ArrayList<BookCatalog> list = result != null ? (ArrayList<BookCatalog>) result : new ArrayList<BookCatalog>();
		bEmptyVisibility.set(list.isEmpty() ? View.VISIBLE : View.GONE);
		if (mUserActionListener != null) {
			mUserActionListener.setCatalogListInfo(list);
		}
		return false;
	}

	/**
	 * Reads the catalog of the book id given to start.
	 */
	private static final class CatalogModel extends BaseLoadNetDataModel<ArrayList<BookCatalog>> {
		@Override
		protected ArrayList<BookCatalog> onLoad(Object... params) throws NewsException {
			// A missing book id skips the request and returns null.
			if (params == null || params.length == 0 || params[0] == null) {
				return null;
			}
			// Reads from offset 0 up to MAX_COUNT entries, so a catalog longer than 10000 entries
			// is cut there.
			return ApiProcess4Leyue.getInstance().getCatalogList(params[0].toString(), 0, MAX_COUNT);
		}
	}
}
