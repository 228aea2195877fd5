/*
 * Loads one page of up to thirty comments of a book through BookCommentHotModel and shows each
 * BookCommentInfo as a row of the same CommentItem type the latest-comments list uses. onStart
 * hands this Restartable to tryStartNetTack, start asks the model for the page, and the model
 * reports back through onPreLoad, onFail and onPostLoad, registered in the constructor. mLoaded is
 * cleared on every onStart, so each start reads the list again, while hasLoadedData and
 * isNeedReStart both follow that flag.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.view.View;

import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.BookCommentInfo;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.TipType;
import com.quavivex.android.sfreader.ui.TipViewHolder;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * The most liked comments of a book; a click on one opens its detail. Its items are those of
 * BookCommentLatestViewModel.
 */
public class BookCommentHotViewModel extends BaseLoadNetDataViewModel implements Restartable {

	/** 每次读取的评论数 */
	static final int PAGE_COUNT = 30;

	public final ArrayListObservable<BookCommentLatestViewModel.CommentItem> bItems = new ArrayListObservable<BookCommentLatestViewModel.CommentItem>(BookCommentLatestViewModel.CommentItem.class);
	public final IntegerObservable bEmptyVisibility = new IntegerObservable(View.GONE);
	public final OnItemClickCommand bItemClick = new HotCommentItemClickCommand(this);

	final String mBookId;
	private final BookCommentHotModel mModel = new BookCommentHotModel();
	private boolean mLoaded;

	public BookCommentHotViewModel(Context context, NetworkView networkView, String bookId) {
		super(context, networkView);
		mBookId = bookId;
		// Registers this view model for the model's load callbacks; without it onPostLoad would
		// never fill bItems.
		mModel.addCallBack(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// A refresh broadcast reads the comments again.
		mLoaded = false;
		tryStartNetTack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		// Stops the model's request when the screen is released.
		mModel.cancel();
	}

	@Override
	public void start() {
		mModel.start(mBookId, PAGE_COUNT);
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
		// The spinner shows only on the first load; when rows are already on screen, a reload
		// keeps them visible without it.
		if (bItems.isEmpty()) {
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		hideLoadView();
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
		// A cancelled load leaves both the rows and mLoaded as they were, so isNeedReStart still
		// asks for a new load.
		if (isCancel) {
			return false;
		}
		mLoaded = true;
		ArrayList<BookCommentLatestViewModel.CommentItem> items = new ArrayList<BookCommentLatestViewModel.CommentItem>();
		// A null result counts as an empty page: the rows are cleared and the empty view is shown.
		if (result != null) {
			for (BookCommentInfo info : (ArrayList<BookCommentInfo>) result) {
				items.add(new BookCommentLatestViewModel.CommentItem(info));
			}
		}
		bItems.setAll(items);
		bEmptyVisibility.set(items.isEmpty() ? View.VISIBLE : View.GONE);
		return false;
	}
}
