package com.quavivex.android.sfreader.presenter;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.download.DownloadListener;
import com.quavivex.android.download.DownloadTable;

/**
 * The application's handling of download events: when a book has been downloaded, the book
 * shelf is told to read its books again ("UPDATE_BOOKSHELF").
 */
final class DownloadEventHandler implements DownloadListener {

	private Context context;

	@Override
	public void onServiceCreate(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void onServiceDestroy() {
		context = null;
	}

	@Override
	public void onStateChanged(long id, int state) {
		if (state == DownloadTable.STATE_FINISHED && context != null) {
			Intent intent = new Intent("UPDATE_BOOKSHELF");
			intent.setPackage(context.getPackageName());
			context.sendBroadcast(intent);
		}
	}
}
