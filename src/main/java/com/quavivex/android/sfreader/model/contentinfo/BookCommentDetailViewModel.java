/*
 * Loads one book comment with its replies by comment id, fills the bound fields, and lets the user
 * like the comment. Two models run here. BookCommentDetailModel reports to this view model, whose
 * onPostLoad fills the fields. BookCommentSupportModel reports to SupportCallBack, which raises
 * the like count held in mSupportCount. As a Restartable, start runs the detail load, and onStart
 * clears mLoaded before tryStartNetTack so the comment is read again. bReplyClick is an
 * OpenReplyCommand bound to this view model.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.core.Restartable;
import com.quavivex.android.reader.data.BookCommentDetail;
import com.quavivex.android.reader.data.BookCommentInfo;
import com.quavivex.android.reader.data.BookCommentReplyInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadDataModel;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.ui.TipType;
import com.quavivex.android.sfreader.ui.TipViewHolder;
import com.quavivex.android.sfreader.util.ToastUtils;

import gueei.binding.collections.ArrayListObservable;
import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

import java.util.ArrayList;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * One comment of a book with its replies; the user can like it or reply to it.
 */
public class BookCommentDetailViewModel extends BaseLoadNetDataViewModel implements Restartable {

	/**
	 * One reply of the comment.
	 */
	public static class ReplyItem {
		public final StringObservable bAccount = new StringObservable();
		public final StringObservable bContent = new StringObservable();
		public final StringObservable bCreateTime = new StringObservable();
	}

	public final StringObservable bUserName = new StringObservable();
	public final StringObservable bContent = new StringObservable();
	public final StringObservable bCreateTime = new StringObservable();
	public final IntegerObservable bStars = new IntegerObservable(0);
	public final StringObservable bSupportNum = new StringObservable();
	public final StringObservable bReplyNum = new StringObservable();
	public final ArrayListObservable<ReplyItem> bReplies = new ArrayListObservable<ReplyItem>(ReplyItem.class);
	public final IntegerObservable bContentVisibility = new IntegerObservable(View.GONE);
	public final OnClickCommand bReplyClick = new OpenReplyCommand(this);
	public final OnClickCommand bSupportClick = new OnClickCommand() {
		@Override
		public void onClick(View view) {
			// A tap while a like is still being sent is ignored, so only one like request runs at
			// a time.
			if (!mSupportModel.isStart()) {
				mSupportModel.start(mCommentId);
			}
		}
	};

	/** 评论id */
	final int mCommentId;
	private final BookCommentDetailModel mDetailModel = new BookCommentDetailModel();
	private final BookCommentSupportModel mSupportModel = new BookCommentSupportModel();
	private boolean mLoaded;
	/**
	 * The like count on screen: it is set from the comment on each load and raised by one for each
	 * confirmed like.
	 */
	private int mSupportCount;

	public BookCommentDetailViewModel(Context context, NetworkView networkView, int commentId) {
		super(context, networkView);
		mCommentId = commentId;
		mDetailModel.addCallBack(this);
		mSupportModel.addCallBack(new SupportCallBack());
	}

	/**
	 * Reads the comment and its replies (again).
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Clearing mLoaded makes isNeedReStart true, so each start reads the comment again.
		mLoaded = false;
		tryStartNetTack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mDetailModel.cancel();
		mSupportModel.cancel();
	}

	@Override
	public void start() {
		mDetailModel.start(mCommentId);
	}

	@Override
	public boolean isStop() {
		return !mDetailModel.isStart();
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
		// The full-screen load view shows only until content is first visible; later reloads run
		// behind the shown content.
		if (!bContentVisibility.get().equals(View.VISIBLE)) {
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
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		hideLoadView();
		// A cancelled load, or a result that is not a BookCommentDetail (null included), leaves
		// mLoaded false and the fields unchanged.
		if (isCancel || !(result instanceof BookCommentDetail)) {
			return false;
		}
		mLoaded = true;
		BookCommentDetail detail = (BookCommentDetail) result;
		BookCommentInfo comment = detail.getComment();
		if (comment != null) {
			bUserName.set(comment.getUsername());
			bContent.set(comment.getContent());
			bCreateTime.set(comment.getCreateTime());
			// Stars are halved with integer division; for example, a starsNum of 7 shows 3.
			bStars.set(comment.getStarsNum() / 2);
			mSupportCount = comment.getSupportNum();
			bSupportNum.set(String.valueOf(mSupportCount));
		}
		ArrayList<ReplyItem> items = new ArrayList<ReplyItem>();
		if (detail.getReplies() != null) {
			for (BookCommentReplyInfo reply : detail.getReplies()) {
				ReplyItem item = new ReplyItem();
				item.bAccount.set(reply.getAccount());
				item.bContent.set(reply.getReplyContent());
				item.bCreateTime.set(reply.getCreateTime());
				items.add(item);
			}
		}
		bReplies.setAll(items);
		// The reply count is the size of the list just built, so it is 0 when getReplies is null.
		bReplyNum.set(String.valueOf(items.size()));
		// Once set, visibility is never put back to GONE in this class, so content stays shown
		// across reloads.
		bContentVisibility.set(View.VISIBLE);
		return false;
	}

	/**
	 * The like of the comment: a success counts one more like.
	 */
	private final class SupportCallBack implements BaseLoadDataModel.ILoadDataCallBack {
		@Override
		public boolean onStartFail(String tag, String why, Object... params) {
			return false;
		}

		@Override
		public boolean onPreLoad(String tag, Object... params) {
			return false;
		}

		@Override
		public boolean onFail(Exception e, String tag, Object... params) {
			// A failed like only shows a toast; the count is unchanged.
			ToastUtils.showShortToastRes(getContext(), R.string.comment_support_fail);
			return false;
		}

		@Override
		public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
			if (isCancel) {
				return false;
			}
			// A null result also counts as a failed like.
			if (result == null) {
				ToastUtils.showShortToastRes(getContext(), R.string.comment_support_fail);
				return false;
			}
			// Any other result adds one on screen; the server's count is read again only by the
			// next detail load.
			mSupportCount++;
			bSupportNum.set(String.valueOf(mSupportCount));
			ToastUtils.showShortToastRes(getContext(), R.string.comment_support_success);
			return false;
		}
	}
}
