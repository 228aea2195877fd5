/*
 * Starts exchanging points for the current book. A user who is not logged in is sent to the login
 * screen and nothing else happens. A logged-in user gets a ContentInfoLeyue built from the
 * reader's book, which is handed to ScoreExchangeBookActivity.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.reader.data.ContentInfoLeyue;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.specific.ScoreExchangeBookActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

/*
 * 积分兑换图书监听
 */
final class ScoreExchangeClickListener implements View.OnClickListener {
	final BaseReaderActivityLeyue activity;

	ScoreExchangeClickListener(BaseReaderActivityLeyue baseReaderActivityLeyue) {
		this.activity = baseReaderActivityLeyue;
	}

	public void onClick(View v) {
		if (!UserPrefs.getInstance(activity.this_).isLoggedIn()) {
			Intent intent = new Intent(activity.this_, UserLoginActivityLeYue.class);
			activity.startActivity(intent);
			return;
		}
		ContentInfoLeyue contentInfoLeyue = new ContentInfoLeyue();
		contentInfoLeyue.setBookId(activity.mBook.getBookId());
		contentInfoLeyue.setBookName(activity.mBook.getBookName());
		contentInfoLeyue.setPrice(activity.mBook.getPrice());
		contentInfoLeyue.setPromotionPrice(activity.mBook.getPromotionPrice());
		// Only a non-empty limit price is copied, parsed with Double.valueOf, so "9.9" becomes 9.9
		// and limit type 2 is set; text that is not a number throws NumberFormatException.
		if (!TextUtils.isEmpty(activity.mBook.getLimitPrice())) {
			contentInfoLeyue.setLimitType(2);
			contentInfoLeyue.setLimitPrice(Double.valueOf(activity.mBook.getLimitPrice()));
		}
		contentInfoLeyue.setCoverPath(activity.mBook.getCoverPath());
		ScoreExchangeBookActivity.openActivity(activity, contentInfoLeyue);
	}
}
