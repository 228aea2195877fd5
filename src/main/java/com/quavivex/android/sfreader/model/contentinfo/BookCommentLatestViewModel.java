/*
 * Loads up to thirty comments of a book through BookCommentListModel and turns each
 * BookCommentInfo into a CommentItem, the row type shared by the hot list, the comment-writing
 * screen and the book detail. onStart passes this Restartable to tryStartNetTack, start asks the
 * model for the page, and the answer arrives in onPostLoad. Unlike the hot list, onStart does not
 * reset mLoaded, so after one successful load the list is not read again until clear is called.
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
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * The latest comments of a book, newest first; a click on one opens its detail.
 */
public class BookCommentLatestViewModel extends BaseLoadNetDataViewModel implements Restartable {

	/**
	 * One comment of a list.
	 */
	public static class CommentItem {
		/** 评论id */
		public int commentId;
		public final StringObservable bUserName = new StringObservable();
		public final StringObservable bContent = new StringObservable();
		public final StringObservable bCreateTime = new StringObservable();
		/** 评分，0到5星 */
		public final IntegerObservable bStars = new IntegerObservable(0);
		public final StringObservable bReplyNum = new StringObservable();
		public final StringObservable bSupportNum = new StringObservable();

		/**
		 * Leaves every observable at its initial value: empty text and zero stars.
		 */
		public CommentItem() {
		}

		/**
		 * The item of a comment; starsNum counts half stars (see CommentRatingChangedCommand).
		 */
		public CommentItem(BookCommentInfo info) {
			commentId = info.getId();
			bUserName.set(info.getUsername());
			bContent.set(info.getContent());
			bCreateTime.set(info.getCreateTime());
			// starsNum counts half stars, so integer division gives whole stars: 9 becomes 4 and
			// 10 becomes 5.
			bStars.set(info.getStarsNum() / 2);
			// Counts are stored as text for the bound views, so a count of 0 shows as "0".
			bReplyNum.set(String.valueOf(info.getCommentReplyNum()));
			bSupportNum.set(String.valueOf(info.getSupportNum()));
		}
	}

	/** 每次读取的评论数 */
	static final int PAGE_COUNT = 30;

	public final ArrayListObservable<CommentItem> bItems = new ArrayListObservable<CommentItem>(CommentItem.class);
	public final IntegerObservable bEmptyVisibility = new IntegerObservable(View.GONE);
	public final OnItemClickCommand bItemClick = new LatestCommentItemClickCommand(this);

	final String mBookId;
	private final BookCommentListModel mModel = new BookCommentListModel();
	private boolean mLoaded;

	public BookCommentLatestViewModel(Context context, NetworkView networkView, String bookId) {
		super(context, networkView);
		mBookId = bookId;
		mModel.addCallBack(this);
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

	/**
	 * Forgets the comments, so that onStart reads them again.
	 */
	public void clear() {
		// Clearing only the flag would keep the old rows on screen. Emptying bItems as well makes
		// onPreLoad show the spinner on the next read.
		mLoaded = false;
		bItems.clear();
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
		// The spinner shows only while the list is empty, so a reload over existing rows keeps
		// them visible.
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
		// A cancelled load changes neither the rows nor mLoaded.
		if (isCancel) {
			return false;
		}
		mLoaded = true;
		ArrayList<CommentItem> items = new ArrayList<CommentItem>();
		// A null result is handled as an empty page.
		if (result != null) {
			for (BookCommentInfo info : (ArrayList<BookCommentInfo>) result) {
				items.add(new CommentItem(info));
			}
		}
		bItems.setAll(items);
		// The empty view is visible exactly when the page held no comments.
		bEmptyVisibility.set(items.isEmpty() ? View.VISIBLE : View.GONE);
		return false;
	}
}
