/*
 * Drives the points-exchange screen. The constructor fills the bound fields from the book info and
 * the cached user info. Two models report to the same callbacks, which tell them apart by tag. An
 * exchange result lowers the shown points by the book's price, broadcasts the book as bought and
 * closes the screen. An upload result, sent after a share, refreshes the points and may broadcast
 * a tip. currentScore and bookScore are the state the exchange shares.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.quavivex.android.app.EntityCache;
import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.entity.ScoreUploadResponse;
import com.quavivex.android.sfreader.entity.UserInfo2;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.ui.NetworkView;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.share.utils.ShareUtils;
import com.umeng.socialize.controller.listener.SocializeListeners;

import gueei.binding.observables.StringObservable;

/**
 * 命名规范：<br />
 * 1、模型：建议以Model为后缀。<br />
 * 2、绑定属性：建议以b为前缀。<br  />
 * <p>
 * Exchanging points (积分) for a book. The book costs its promotion price in points; a user
 * short of points can share the book, which may earn more.
 */
public class ScoreExchangeBookViewModel extends BaseLoadNetDataViewModel {

	public final StringObservable bCoverUrl = new StringObservable();
	public final StringObservable bBookName = new StringObservable();
	/** 兑换所需积分 */
	public final StringObservable bBookScore = new StringObservable();
	/** 当前积分 */
	public final StringObservable bCurrentScore = new StringObservable();
	public final OnClickCommand bExchangeClick = new PointExchangeCommand(this);
	public final OnClickCommand bShareClick = new ShareClickCommand(this);

	final ContentInfoLeyue mContentInfo;
	/** 当前积分 */
	int currentScore;
	/** 兑换所需积分 */
	int bookScore;
	final ScoreExchangeBookModel mScoreExchangeBookModel = new ScoreExchangeBookModel();
	private final ScoreUploadModel mScoreUploadModel = new ScoreUploadModel();
	ShareUtils utils;
	PopupWindow popupWindow;
	final SocializeListeners.SnsPostListener snsListener = new ShareResultListener(this);

	public ScoreExchangeBookViewModel(Context context, NetworkView networkView, ContentInfoLeyue contentInfo) {
		super(context, networkView);
		mContentInfo = contentInfo;
		mScoreExchangeBookModel.addCallBack(this);
		mScoreUploadModel.addCallBack(this);
		// The promotion price is the cost in points: "150" gives 150, and an empty or unparseable
		// price gives 0.
		bookScore = parseScore(contentInfo.getPromotionPrice());
		bCoverUrl.set(contentInfo.getCoverPath());
		bBookName.set(contentInfo.getBookName());
		bBookScore.set(String.valueOf(bookScore));
		// getUserInfo() may return null, and then the shown points start at 0, because
		// parseScore(null) returns 0.
		EntityCache.getInstance();
		UserInfo2 userInfo = EntityCache.getUserInfo();
		updateViewByScore(userInfo != null ? userInfo.getScore() : null);
	}

	/**
	 * Truncates toward zero: "12.9" gives 12, and null, "" or "abc" give 0, so callers never see
	 * an exception.
	 */
	private static int parseScore(String score) {
		if (TextUtils.isEmpty(score)) {
			return 0;
		}
		try {
			// 积分可能带小数，如"300.0"
			return (int) Double.parseDouble(score.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Shows the user's points, e.g. after a share brought more; they are kept in the cached user
	 * info too.
	 */
	public void updateViewByScore(String score) {
		currentScore = parseScore(score);
		bCurrentScore.set(String.valueOf(currentScore));
		EntityCache.getInstance();
		UserInfo2 userInfo = EntityCache.getUserInfo();
		// Only a non-empty score is written back to the cached user info, so a null score shows 0
		// without clearing the cached value.
		if (userInfo != null && !TextUtils.isEmpty(score)) {
			userInfo.setScore(score);
		}
	}

	/**
	 * Reports the share of the book, which may earn points.
	 */
	void uploadShareInfo() {
		if (UserPrefs.getInstance(getContext()).isLoggedIn()) {
			// Only a logged-in user reports a share; "ANDROID_SHARE" and the book id become
			// args[0] and args[1] of ScoreUploadModel.onLoad.
			mScoreUploadModel.start("ANDROID_SHARE", mContentInfo.getBookId());
		}
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mScoreExchangeBookModel.cancel();
		mScoreUploadModel.cancel();
		// The share popup may still be open, and dismissing it here keeps it from staying attached
		// to a closed screen.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	protected boolean hasLoadedData() {
		return true;
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		// Only the exchange shows the load view; a share upload runs without it.
		if (mScoreExchangeBookModel.getTag().equals(tag)) {
			showLoadView();
		}
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		if (mScoreExchangeBookModel.getTag().equals(tag)) {
			hideLoadView();
			ToastUtils.showShortToast(getContext(), getString(R.string.newcontentinfo_order_fail));
		}
		return false;
	}

	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		if (isCancel) {
			return false;
		}
		if (mScoreExchangeBookModel.getTag().equals(tag)) {
			hideLoadView();
			if (Boolean.TRUE.equals(result)) {
				// The points are worked out here and not read again from the server, with a floor
				// of 0: 500 points and a 300-point book give 200, and 100 points give 0, not -200.
				updateViewByScore(String.valueOf(Math.max(0, currentScore - bookScore)));
				ToastUtils.showShortToast(getContext(), getString(R.string.newcontentinfo_order_success));
				// 兑换后书籍按已购买处理
				getContext().sendBroadcast(new Intent("com.quavivex.android.action.BUY_SUCCEED").putExtra("bookId", mContentInfo.getBookId()));
				finish();
			} else {
				ToastUtils.showShortToast(getContext(), getString(R.string.newcontentinfo_order_fail));
			}
		} else if (mScoreUploadModel.getTag().equals(tag)) {
			// The cast relies on the upload model's result type, and a null response is skipped.
			ScoreUploadResponse response = (ScoreUploadResponse) result;
			if (response != null) {
				if (!TextUtils.isEmpty(response.getAllAvailableScore())) {
					updateViewByScore(response.getAllAvailableScore());
				}
				// The tip broadcast goes out only when this share earned points, and
				// getThisScore() fills the share_record_ok_tip string.
				if (response.getThisScore() > 0) {
					Intent intent = new Intent("action_show_tip_dialog_after_share");
					intent.putExtra("action_show_tip_dialog_after_share",
							getString(R.string.share_record_ok_tip, response.getThisScore()));
					getContext().sendBroadcast(intent);
				}
			}
		}
		return false;
	}
}
