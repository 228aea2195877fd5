/*
 * Special-offer web view: listener first, then base setup, then message 4 posted to the shared
 * handler after 150 ms, removed again if the view detaches before it fires.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;

import com.quavivex.android.util.Logger2;

public class BookCitySpecialOfferView extends BaseWebView {

	public static final String TAG = BookCitySpecialOfferView.class
			.getSimpleName();

	public BookCitySpecialOfferView(Context context) {
		super(context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.logErrorWithTag(TAG, "----onDestroy---");
	}

	@Override
	public void onCreate() {
		// Set before super.onCreate, so the listener is already in place while base setup runs.
		setmListener(new BookCitySpecialOfferView$MyListener(this));
		super.onCreate();
		Logger2.logErrorWithTag(TAG, "----onCreate---");
		handler.sendEmptyMessageDelayed(4, 150);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(4);
				
	}
}
