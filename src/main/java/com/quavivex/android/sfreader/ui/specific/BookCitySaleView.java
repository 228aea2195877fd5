/*
 * Ranking web view that installs its listener, runs base setup, posts message 3 after 150 ms and
 * records an analytics event on each creation. The pending message is dropped on detach.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Context;

import com.quavivex.android.util.Logger2;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class BookCitySaleView extends  BaseWebView{

	public static final String TAG = BookCitySaleView.class.getSimpleName();

	public BookCitySaleView(Context context) {
		super(context);		
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger2.logErrorWithTag(TAG, "----onDestroy---");
	}
		
	@Override
	public void onCreate() {
		setmListener(new BookCitySaleView$MyListener(this));
		super.onCreate();
		Logger2.logErrorWithTag(TAG, "----onCreate---");
		handler.sendEmptyMessageDelayed(3, 150);
		Date d = new Date(System.currentTimeMillis());
		// The event value is the creation time formatted in the device's locale.
		MobclickAgent.onEvent(getContext(), "BookCitySaleView",d.toLocaleString());
		}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeMessages(3);
				
	}
}
