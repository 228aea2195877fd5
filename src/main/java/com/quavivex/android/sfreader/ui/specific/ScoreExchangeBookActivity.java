/*
 * Screen for trading points for a book. The book arrives as a Serializable ContentInfoLeyue extra,
 * is read in initVar and is passed to ScoreExchangeBookViewModel. A receiver registered in
 * onCreate listens for the two share broadcasts while the screen lives, and onDestroy unregisters
 * it and releases the model.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.ScoreExchangeBookViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * 积分兑换书籍. Shows the book, the points it costs and the user's points; a share of the book
 * that earned points shows a tip and updates the points shown.
 */
public class ScoreExchangeBookActivity extends BaseActivity {

	/**
	 * The book travels as a Serializable extra under this key.
	 */
	static final String EXTRA_CONTENT_INFO = "extra_content_info";

	ScoreExchangeBookViewModel mScoreExchangeBookViewModel;
	private ContentInfoLeyue mContentInfo;

	/**
	 * One receiver instance serves both share actions, and the same instance is later
	 * unregistered.
	 */
	private final BroadcastReceiver mShareReceiver = new ScoreExchangeShareReceiver(this);

	public static void openActivity(Activity activity, ContentInfoLeyue contentInfo) {
		Intent intent = new Intent(activity, ScoreExchangeBookActivity.class);
		intent.putExtra(EXTRA_CONTENT_INFO, contentInfo);
		activity.startActivity(intent);
	}

	@Override
	protected void initVar() {
		mContentInfo = (ContentInfoLeyue) getIntent().getSerializableExtra(EXTRA_CONTENT_INFO);
	}

	@Override
	protected String getContentTitle() {
		return getString(R.string.text_free_exchange_book);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registration follows super.onCreate, and onDestroy undoes it.
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_show_tip_dialog_after_share");
		filter.addAction("action_share_ok_update_view");
		// The not-exported flag exists from Android 13, and with it the receiver gets only
		// broadcasts sent from within this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mShareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Older versions have no such flag, so the plain call is used.
			registerReceiver(mShareReceiver, filter);
		}
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		// A missing extra becomes an empty ContentInfoLeyue, so the view model never gets null.
		if (mContentInfo == null) {
			mContentInfo = new ContentInfoLeyue();
		}
		mScoreExchangeBookViewModel = new ScoreExchangeBookViewModel(this, this, mContentInfo);
		return bindView(R.layout.score_exchange_book_layout, mScoreExchangeBookViewModel);
	}

	@Override
	protected void onDestroy() {
		// Unregistering pairs with the registration in onCreate, so the receiver does not outlive
		// the screen.
		unregisterReceiver(mShareReceiver);
		if (mScoreExchangeBookViewModel != null) {
			mScoreExchangeBookViewModel.onRelease();
		}
		super.onDestroy();
	}
}
