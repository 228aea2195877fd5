/*
 * Backs the comment-writing screen. It loads the book's latest comments with BookCommentListModel
 * and sends a new comment through AddBookCommentModel, whose answers go to the inner
 * AddCommentCallBack rather than to this object. While the list loads, isCommented is set if one
 * of the rows was written by the logged-in user. A successful submit clears the text, broadcasts
 * ReplyCommentViewModel.ACTION_REFRESH_DATA within the package and calls onStart, which resets
 * mLoaded so the list is read again. The screen learns of each finished list through
 * UserActionListener.loadCompleted.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.binding.command.OnItemClickCommand;
import com.quavivex.android.binding.command.OnRatingChangedCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.BookCommentInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * Writing a comment on a book, over the book's latest comments: the text, a rating in half
 * stars (bRatingValue, 0 to 10) and the submit button, which the rating and the button show
 * only while the keyboard is up (setEditExtraVisibility). A user comments on a book once.
 */
public class BookCommentViewModel1 extends BaseLoadNetDataViewModel implements Restartable {

	/**
	 * What the screen does for the view model.
	 */
	public interface UserActionListener {
		/** 评论读取完成 */
		void loadCompleted();

		void hideSoftKeyboard();
	}

	public final StringObservable bCommentEditText = new StringObservable("");
	/** 评分，半星为单位 */
	public final IntegerObservable bRatingValue = new IntegerObservable(10);
	public final IntegerObservable bEditExtraVisibility = new IntegerObservable(View.GONE);
	public final IntegerObservable bEmptyVisibility = new IntegerObservable(View.GONE);
	public final ArrayListObservable<BookCommentLatestViewModel.CommentItem> bItems = new ArrayListObservable<BookCommentLatestViewModel.CommentItem>(
			BookCommentLatestViewModel.CommentItem.class);
	public final OnClickCommand bSubmitClick = new CommentSubmitClickCommand(this);
	public final OnRatingChangedCommand bRatingChanged = new CommentRatingChangedCommand(this);
	/** 点击输入区以外的空白处 */
	public final OnClickCommand bBlankClick = new CommentNoOpClickCommand(this);
	public final OnItemClickCommand bItemClick = new OnItemClickCommand() {
		@Override
		public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
			// A position outside bItems is ignored; any other position opens the detail screen of
			// that comment by its id.
			if (position >= 0 && position < bItems.size()) {
				com.quavivex.android.sfreader.ui.specific.BookCommentDetailActivity.openActivity(getContext(),
						bItems.get(position).commentId);
			}
		}
	};

	final String mBookId;
	/** 当前用户是否已评论过这本书 */
	boolean isCommented;
	UserActionListener mUserActionListener;
	final AddBookCommentModel mAddBookCommentModel = new AddBookCommentModel();
	private final BookCommentListModel mListModel = new BookCommentListModel();
	private boolean mLoaded;

	public BookCommentViewModel1(Context context, NetworkView networkView, String bookId) {
		super(context, networkView);
		mBookId = bookId;
		mListModel.addCallBack(this);
		// A separate callback keeps submit answers away from onPostLoad, which casts its result to
		// a list of comments.
		mAddBookCommentModel.addCallBack(new AddCommentCallBack());
	}

	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	/**
	 * Shows or hides the rating and the submit button.
	 */
	public void setEditExtraVisibility(boolean visible) {
		bEditExtraVisibility.set(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Cleared on every start, so isNeedReStart is true and the list is read again, including
		// after a submitted comment.
		mLoaded = false;
		tryStartNetTack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mListModel.cancel();
		// Both requests are cancelled: the list load and any submit still running.
		mAddBookCommentModel.cancel();
	}

	@Override
	public void start() {
		// Uses the page size of the latest-comments screen, thirty.
		mListModel.start(mBookId, BookCommentLatestViewModel.PAGE_COUNT);
	}

	@Override
	public boolean isStop() {
		return !mListModel.isStart();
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
		if (bItems.isEmpty()) {
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		hideLoadView();
		// Unlike the comment lists, no request-fail tip is set here; only the retry view shows.
		showRetryView();
		return false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		hideLoadView();
		if (isCancel) {
			return false;
		}
		mLoaded = true;
		// Read once per load. With an empty id, no row can match.
		String userId = UserPrefs.getInstance(getContext()).getUserId();
		ArrayList<BookCommentLatestViewModel.CommentItem> items = new ArrayList<BookCommentLatestViewModel.CommentItem>();
		if (result != null) {
			for (BookCommentInfo info : (ArrayList<BookCommentInfo>) result) {
				items.add(new BookCommentLatestViewModel.CommentItem(info));
				// The numeric user id of each comment is compared as text, so a userId of "123"
				// matches an id of 123. In this code isCommented is only ever set to true, never
				// reset by a reload.
				if (!TextUtils.isEmpty(userId) && userId.equals(String.valueOf(info.getUserId()))) {
					isCommented = true;
				}
			}
		}
		bItems.setAll(items);
		bEmptyVisibility.set(items.isEmpty() ? View.VISIBLE : View.GONE);
		if (mUserActionListener != null) {
			mUserActionListener.loadCompleted();
		}
		return false;
	}

	/**
	 * The comment was sent: the lists are told to read again.
	 */
	private final class AddCommentCallBack implements BaseLoadDataModel.ILoadDataCallBack {
		@Override
		public boolean onStartFail(String tag, String why, Object... params) {
			// A submit that cannot start leaves the screen as it is.
			return false;
		}

		@Override
		public boolean onPreLoad(String tag, Object... params) {
			showLoadView();
			return false;
		}

		@Override
		public boolean onFail(Exception e, String tag, Object... params) {
			hideLoadView();
			ToastUtils.showShortToastRes(getContext(), R.string.comment_fault);
			return false;
		}

		@Override
		public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
			hideLoadView();
			if (isCancel) {
				return false;
			}
			// Only Boolean.TRUE counts as sent; null or false shows the failure toast and keeps
			// the typed text.
			if (Boolean.TRUE.equals(result)) {
				isCommented = true;
				bCommentEditText.set("");
				ToastUtils.showShortToastRes(getContext(), R.string.comment_success);
				getContext().sendBroadcast(new Intent(ReplyCommentViewModel.ACTION_REFRESH_DATA)
						.setPackage(getContext().getPackageName()));
				// onStart resets mLoaded, so the list is read again and can include the new
				// comment.
				onStart();
			} else {
				ToastUtils.showShortToastRes(getContext(), R.string.comment_fault);
			}
			return false;
		}
	}
}
