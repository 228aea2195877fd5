package com.quavivex.android.sfreader.model.feedback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavivex.android.reader.data.FeedBackInfo;
import com.quavivex.android.reader.data.FeedbackAddResultInfo;
import com.quavivex.android.reader.data.FeedbackScoreResultInfo;
import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;
import com.quavivex.android.sfreader.ui.LoadingView;
import com.quavivex.android.sfreader.util.UserPrefs;

import java.util.ArrayList;

/**
 * 意见反馈: loads the current user's feedback with the replies, sends new feedback (a text, or an
 * image by way of the file service) and sends the user's rating of a closed feedback. The results go to the FeedbackListener.
 */
public class FeedbackViewModel extends BaseLoadDataViewModel {

	/**
	 * Told of each finished request, on the UI thread.
	 */
	public interface FeedbackListener {
		/**
		 * @param infos the feedback fetched, null when the request failed
		 * @param isRefresh true when only the feedback changed after a time was asked for
		 */
		void onFeedbackList(ArrayList<FeedBackInfo> infos, boolean isRefresh);

		void onFeedbackAdded(boolean success);

		void onFeedbackScored(Integer feedbackId, int score, boolean success);
	}

	/** 没有回复消息id时的占位值，反馈按帐号查询 */
	private static final String NO_REPLY_ID = "_000000";
	/** 反馈类型：意见建议 */
	private static final String SUGGEST_TYPE = "1";

	private final FeedBackGetListInfoModel mListModel = new FeedBackGetListInfoModel();
	private final FeedbackAddModel mAddModel = new FeedbackAddModel();
	private final FeedbackScoreModel mScoreModel = new FeedbackScoreModel();
	/** uploads an image to the file service (FastDFS); its remote name */
	private final BaseLoadNetDataModel<String> mUploadModel = new BaseLoadNetDataModel<String>() {
		@Override
		protected String onLoad(Object... params) throws Exception {
			return new FastDfsClient().upload(params[0].toString());
		}
	};

	private FeedbackListener mListener;

	public FeedbackViewModel(Context context, LoadingView callBack) {
		super(context, callBack);
		mListModel.addCallBack(this);
		mAddModel.addCallBack(this);
		mScoreModel.addCallBack(this);
		mUploadModel.addCallBack(this);
	}

	public void setFeedbackListener(FeedbackListener listener) {
		mListener = listener;
	}

	/**
	 * Fetches the user's feedback. lastTime is the paging cursor: empty for everything, or the
	 * time of the newest row shown, to fetch only what changed after it.
	 */
	public void getFeedBackListInfo(String lastTime, boolean isRefresh) {
		String userId = UserPrefs.getInstance(getContext()).getUserId();
		mListModel.start(NO_REPLY_ID, userId == null ? "" : userId, lastTime == null ? "" : lastTime,
				Boolean.valueOf(isRefresh));
	}

	/**
	 * Sends a new feedback with the text content, the device as terminal info and the account's
	 * contact details.
	 */
	public void addFeedback(String content) {
		addFeedback(null, content);
	}

	/**
	 * Sends the image at localFile as a new feedback: it goes to the file service first, and the
	 * feedback names it there.
	 */
	public void addImageFeedback(String localFile) {
		mUploadModel.start(localFile);
	}

	private void addFeedback(String fileName, String content) {
		UserPrefs prefs = UserPrefs.getInstance(getContext());
		String terminalInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
		mAddModel.start(NO_REPLY_ID, fileName, content, terminalInfo, SUGGEST_TYPE, null, null, prefs.getMobile(),
				prefs.getEmail(), prefs.getUserId());
	}

	/**
	 * Sends the user's rating of the feedback feedbackId.
	 */
	public void feedbackScore(Integer feedbackId, int score) {
		mScoreModel.start(feedbackId, Integer.valueOf(score));
	}

	@Override
	public void onRelease() {
		super.onRelease();
		mListModel.cancel();
		mAddModel.cancel();
		mScoreModel.cancel();
		mUploadModel.cancel();
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		showLoadView();
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onPostLoad(Object result, String tag, boolean isSuccess, boolean isCancel, Object... params) {
		hideLoadView();
		if (isCancel || mListener == null) {
			return false;
		}
		if (mListModel.getTag().equals(tag)) {
			boolean isRefresh = params.length > 3 && Boolean.TRUE.equals(params[3]);
			mListener.onFeedbackList(isSuccess ? (ArrayList<FeedBackInfo>) result : null, isRefresh);
		} else if (mAddModel.getTag().equals(tag)) {
			// An empty result counts as a failed add.
			mListener.onFeedbackAdded(isSuccess && result != null
					&& !TextUtils.isEmpty(((FeedbackAddResultInfo) result).getResult()));
		} else if (mUploadModel.getTag().equals(tag)) {
			if (isSuccess && !TextUtils.isEmpty((String) result)) {
				addFeedback((String) result, null);
			} else {
				mListener.onFeedbackAdded(false);
			}
		} else if (mScoreModel.getTag().equals(tag)) {
			mListener.onFeedbackScored((Integer) params[0], ((Integer) params[1]).intValue(), isSuccess
					&& result != null && ((FeedbackScoreResultInfo) result).isResult());
		}
		return false;
	}
}
