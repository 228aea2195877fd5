/*
 * Recommendation web view built like the category one but posting message 1: listener first, then
 * base setup, then a message delayed by 150 ms that is removed if the view detaches first.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;

import com.quavivex.android.util.Logger2;

/*
 * 推荐view
 */
public class BookCityRecommendView extends BaseWebView {

	public static final String TAG = BookCityRecommendView.class.getSimpleName();

	public BookCityRecommendView(Context context) {
		super(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.logErrorWithTag(TAG, "----onDestroy---");
	}

	@Override
	public void onCreate() {
		setmListener(new BookCityRecommendView$MyListener(this));
		super.onCreate();
		Logger2.logErrorWithTag(TAG, "----onCreate---");
		handler.sendEmptyMessageDelayed(1, 150);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancels message 1 if its 150 ms delay has not yet run out.
		handler.removeMessages(1);
				
	}

}
