/*
 * Handles purchase result broadcasts for this view model's book only. Success records the purchase
 * in user prefs, flags the book for download and posts BuySuccessRunnable to the UI thread;
 * failure posts EnableBuyRunnable to re-enable the buy button.
 */
package com.quavivex.android.sfreader.model.contentinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quavivex.android.sfreader.presenter.DownloadPresenterLeyue;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;

final class BuyResultReceiver extends BroadcastReceiver {
	final ContentInfoViewModelLeyue viewModel;

	BuyResultReceiver(ContentInfoViewModelLeyue paramContentInfoViewModelLeyue) {
		this.viewModel = paramContentInfoViewModelLeyue;
	}

	public final void onReceive(Context paramContext, Intent paramIntent) {
		// 只处理本书的购买结果
		if (paramIntent != null && String.valueOf(viewModel.mBookId).equals(paramIntent.getStringExtra("bookId"))) {
			// Reached only when the "bookId" extra equals String.valueOf(mBookId) exactly; a
			// missing extra never matches.
			if ("com.quavivex.android.action.BUY_SUCCEED"
					.equals(paramIntent.getAction())) {
				Logger2.logDebug("广播接收成功");
				SharedPreferences.Editor localEditor = UserPrefs
						.getInstance(this.viewModel.getContext()).getEditor();
				// Book id and user id are joined into one string, so "123" and "45" give "12345";
				// commit writes it before the method goes on.
				localEditor.putString(
						"tag_user_id_book_id",
						this.viewModel.mBookId
								+ this.viewModel.mUserId);
				localEditor.commit();
				DownloadPresenterLeyue.markDownloadFlag(viewModel.mBookId);

				try {
					ContentInfoViewModelLeyue.runOnUiThread(new BuySuccessRunnable(this));
					return;
				} catch (Exception localException) {
					localException.printStackTrace();
					return;
				}
			}
			if ("com.quavivex.android.action.BUY_FAIL".equals(paramIntent
					.getAction()))
				ContentInfoViewModelLeyue.runOnUiThread(new EnableBuyRunnable(this));
		}
	}
}
