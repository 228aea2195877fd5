/*
 * Reloads the comment detail screen by calling onStart on the activity's detail view model for
 * each broadcast; the intent's action is not checked, so filtering is left to the registration.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DetailRefreshReceiver extends BroadcastReceiver {
	
	final BookCommentDetailActivity activity;
	DetailRefreshReceiver(BookCommentDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.mBookCommentDetailViewModel.onStart();
	}
	
}
