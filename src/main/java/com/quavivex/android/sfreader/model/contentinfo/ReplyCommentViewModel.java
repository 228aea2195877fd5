/*
 * Drives the reply screen through one ReplyCommentModel request. The view model is that model's
 * callback, shows the load view in onPreLoad and hides it when the request fails or ends. Only a
 * result equal to Boolean.TRUE counts as sent, and a cancelled request shows nothing.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.ToastUtils;

import gueei.binding.observables.StringObservable;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * A reply to a comment: once sent, the comment lists are told to read again
 * ("action_refreash_data_broadcast") and the screen closes.
 */
public class ReplyCommentViewModel extends BaseLoadNetDataViewModel {

	/** 评论列表刷新的广播 */
	public static final String ACTION_REFRESH_DATA = "action_refreash_data_broadcast";

	public final StringObservable bReplyText = new StringObservable();
	public final OnClickCommand bSubmitClick = new SubmitReplyCommand(this);

	/** 回复的评论id */
	final int mCommentId;
	final ReplyCommentModel mReplyCommentModel = new ReplyCommentModel();

	public ReplyCommentViewModel(Context context, NetworkView networkView, int commentId) {
		super(context, networkView);
		mCommentId = commentId;
		// Registering here sends every pre-load, fail and post-load event of the model back to
		// this object's overrides.
		mReplyCommentModel.addCallBack(this);
	}

	@Override
	public void onRelease() {
		super.onRelease();
		// Stops any reply request still running once the screen is released.
		mReplyCommentModel.cancel();
	}

	@Override
	protected boolean hasLoadedData() {
		// Reports data as already loaded, since nothing is fetched before the user writes; the
		// only request is the reply.
		return true;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		hideLoadView();
		ToastUtils.showShortToastRes(getContext(), R.string.comment_reply_fail);
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		hideLoadView();
		if (isCancel) {
			return false;
		}
		// Boolean.TRUE.equals treats a null and a false result alike as a failure, so a null
		// result cannot throw here.
		if (Boolean.TRUE.equals(result)) {
			ToastUtils.showShortToastRes(getContext(), R.string.comment_reply_success);
			bReplyText.set("");
			// setPackage keeps the refresh broadcast inside this app, so only its own receivers
			// get it.
			getContext().sendBroadcast(new Intent(ACTION_REFRESH_DATA).setPackage(getContext().getPackageName()));
			finish();
		} else {
			ToastUtils.showShortToastRes(getContext(), R.string.comment_reply_fail);
		}
		return false;
	}
}
