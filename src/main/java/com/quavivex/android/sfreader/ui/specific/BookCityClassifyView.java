/*
 * Category web view that installs its listener, starts up through the base view, then posts
 * message 2 to the shared handler after 150 ms and withdraws it when detached.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;

import com.quavivex.android.util.Logger2;

/*
 * 分类view
 */
public class BookCityClassifyView extends BaseWebView {

	public static final String TAG = BookCityClassifyView.class.getSimpleName();

	public BookCityClassifyView(Context context) {
		super(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.logErrorWithTag(TAG, "----onDestroy---");
	}

	@Override
	public void onCreate() {
		setmListener(new BookCityClassifyView$MyListener(this));
		super.onCreate();
		handler.sendEmptyMessageDelayed(2, 150);
		Logger2.logErrorWithTag(TAG, "----onCreate---");

	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a still-pending message 2 so it is not handled after the view has left the window.
		handler.removeMessages(2);
				
	}
}
