package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavivex.android.reader.data.FeedBackInfo;
import com.quavivex.android.reader.data.FeedBackUserReplyInfos;
import com.quavivex.android.reader.data.FeedbackAdapterInfo;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.feedback.FeedbackViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.AppConfig;
import com.quavivex.android.sfreader.util.ToastUtils;
import com.quavivex.android.sfreader.widgets.adapter.FeedbackAdapter;
import com.quavivex.android.sfreader.widgets.adapter.FeedbackSelectListener;
import com.quavivex.android.sfreader.widgets.adapter.OnScoreListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * 意见反馈: the user's feedback and the replies to it as one conversation in time order, a box to
 * send new feedback (or an image picked), and the rating of a closed feedback. Rows of the user (the feedback and the
 * user's own replies) are type 2, rows of customer service type 1; the last row of a closed
 * feedback carries the rating.
 */
public class FeedBackActivity extends BaseActivity implements FeedbackViewModel.FeedbackListener {

	/** 回复者类型：客服 */
	private static final String USER_TYPE_SERVICE = "2";
	/** 反馈已关闭，可以评分 */
	private static final String CLOSED = "1";
	/** 反馈内容的最大字数 */
	private static final int MAX_CONTENT_LENGTH = 500;
	/** 选择反馈图片的请求码 */
	private static final int REQUEST_CODE_IMAGE = 1;

	FeedbackViewModel mFeedbackViewModel;
	FeedbackAdapter mFeedbackAdater;
	ListView mFeedbackLv;
	private EditText mInputEt;

	/** 列表的行，按时间排序 */
	private final ArrayList<FeedbackAdapterInfo> mInfos = new ArrayList<FeedbackAdapterInfo>();
	/** 已取得的反馈，按反馈id；刷新得到的反馈替换旧的 */
	private final LinkedHashMap<Integer, FeedBackInfo> mFeedbacks = new LinkedHashMap<Integer, FeedBackInfo>();

	/** 最新一行的时间，刷新时只取此后有变化的反馈 */
	String mLastTimeStr;

	private final Handler mHandler = new FeedBackHandler(this);

	@Override
	protected String getContentTitle() {
		return getString(R.string.menu_feedback_view_title);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		View view = LayoutInflater.from(this).inflate(R.layout.feedback_layout, null);
		mFeedbackLv = (ListView) view.findViewById(R.id.feedback_list);
		mInputEt = (EditText) view.findViewById(R.id.feedback_input);
		view.findViewById(R.id.feedback_send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendFeedback();
			}
		});
		view.findViewById(R.id.feedback_image_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_IMAGE);
			}
		});

		mFeedbackAdater = new FeedbackAdapter(this, mInfos);
		final OnScoreListener scoreListener = new FeedbackScoreListener(this);
		mFeedbackAdater.setSelectListener(new FeedbackSelectListener() {
			@Override
			public void onSelected(Integer score, int type) {
				// The row's score holds the feedback id; type is the rating picked.
				scoreListener.onScore(score, type);
			}
		});
		mFeedbackLv.setAdapter(mFeedbackAdater);

		mFeedbackViewModel = new FeedbackViewModel(this, this);
		mFeedbackViewModel.setFeedbackListener(this);
		mFeedbackViewModel.getFeedBackListInfo("", false);
		return view;
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		if (mFeedbackViewModel != null) {
			mFeedbackViewModel.onRelease();
		}
		super.onDestroy();
	}

	/**
	 * The image picked is copied to the cache folder and sent as a feedback.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		String name = data.getData().getLastPathSegment();
		File file = new File(AppConfig.CACHE_DIR, "feedback_" + System.currentTimeMillis()
				+ (name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg"));
		file.getParentFile().mkdirs();
		try (InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} catch (IOException e) {
			ToastUtils.showShortToastRes(this, R.string.feedback_commit_fail);
			return;
		}
		mFeedbackViewModel.addImageFeedback(file.getPath());
	}

	private void sendFeedback() {
		String content = mInputEt.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showShortToastRes(this, R.string.feedback_input_empty_tip);
			return;
		}
		if (content.length() > MAX_CONTENT_LENGTH) {
			ToastUtils.showShortToastRes(this, R.string.feedback_content_limit);
			return;
		}
		mFeedbackViewModel.addFeedback(content);
	}

	/**
	 * Sets mLastTimeStr to the time of the newest row, null when there is none.
	 */
	final void buildLastTimeStr() {
		mLastTimeStr = mInfos.isEmpty() ? null : mInfos.get(mInfos.size() - 1).getSummary();
	}

	/**
	 * Shows the rows as they are now, scrolled to the newest.
	 */
	final void dataLoaded() {
		hideLoadView();
		mFeedbackLv.post(new FeedbackRefreshTask(this));
	}

	@Override
	public void onFeedbackList(ArrayList<FeedBackInfo> infos, boolean isRefresh) {
		if (infos == null) {
			if (!isRefresh) {
				ToastUtils.showShortToastRes(this, R.string.feedback_toast_fault);
			}
			return;
		}
		for (FeedBackInfo info : infos) {
			if (info != null && info.getId() != null) {
				mFeedbacks.put(info.getId(), info);
			}
		}
		rebuildRows();
		dataLoaded();
	}

	@Override
	public void onFeedbackAdded(boolean success) {
		if (!success) {
			ToastUtils.showShortToastRes(this, R.string.feedback_commit_fail);
			return;
		}
		ToastUtils.showShortToastRes(this, R.string.feedback_commit_success);
		mInputEt.setText("");
		if (mInfos.isEmpty()) {
			mFeedbackViewModel.getFeedBackListInfo("", false);
		} else {
			mHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onFeedbackScored(Integer feedbackId, int score, boolean success) {
		if (!success) {
			ToastUtils.showShortToastRes(this, R.string.feedback_toast_fault);
			return;
		}
		// The rating is shown at once; the server's copy comes with the next refresh.
		for (FeedbackAdapterInfo info : mInfos) {
			if (CLOSED.equals(info.getImageUrl()) && feedbackId != null && feedbackId.equals(info.getScore())) {
				info.setCount(Integer.valueOf(score));
			}
		}
		mFeedbackAdater.notifyDataSetChanged();
	}

	/**
	 * Turns every feedback into rows: the feedback itself, then its replies; the rows of all
	 * feedback are sorted by time.
	 */
	private void rebuildRows() {
		mInfos.clear();
		for (FeedBackInfo feedback : mFeedbacks.values()) {
			FeedbackAdapterInfo last = newRow(2, feedback.getContent(), feedback.getContentType(),
					feedback.getCreateTime(), feedback.getId());
			mInfos.add(last);
			ArrayList<FeedBackUserReplyInfos> replies = feedback.getUserReplyList();
			if (replies != null) {
				for (FeedBackUserReplyInfos reply : replies) {
					int type = USER_TYPE_SERVICE.equals(reply.getUserType()) ? 1 : 2;
					FeedbackAdapterInfo row = newRow(type, reply.getContent(), reply.getContentType(),
							reply.getCreateTime(), feedback.getId());
					mInfos.add(row);
					if (compareTime(row, last) >= 0) {
						last = row;
					}
				}
			}
			if (CLOSED.equals(feedback.getIsClose())) {
				last.setImageUrl(CLOSED);
				last.setCount(feedback.getScore());
			}
		}
		Collections.sort(mInfos, new FeedbackComparator(this));
	}

	private static int compareTime(FeedbackAdapterInfo a, FeedbackAdapterInfo b) {
		String ta = a.getSummary() == null ? "" : a.getSummary();
		String tb = b.getSummary() == null ? "" : b.getSummary();
		return ta.compareTo(tb);
	}

	/**
	 * One row. contentType "2" marks an image, anything else text; the row keeps it as its time
	 * field, which the adapter reads that way, and the creation time as its summary.
	 */
	private static FeedbackAdapterInfo newRow(int type, String text, String contentType, String createTime,
			Integer feedbackId) {
		FeedbackAdapterInfo row = new FeedbackAdapterInfo();
		row.setType(type);
		row.setText(text);
		row.setTime(contentType);
		row.setSummary(createTime == null ? "" : createTime);
		row.setScore(feedbackId);
		return row;
	}
}
