/*
 * Performs the exchange request for one coupon item, then posts an ExchangeResultRunnable to the
 * activity's handler to report the outcome. The result travels through the package-visible fields
 * exchangeResult and resultCode, which the runnable reads when it runs.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.view.View;

import com.quavivex.android.sfreader.model2.CouponItem;
import com.quavivex.android.sfreader.net.SfReaderDataProcess;
import com.quavivex.android.sfreader.net.exception.NetworkException;
import com.quavivex.android.sfreader.net.exception.ServerException;
import com.quavivex.android.util.Logger2;

final class ExchangeTask implements Runnable {
	final ExchangeConfirmCallback outer;
	private final CouponItem item;
	private final View view;
	private final int position;
	
	/**
	 * Stays "-1" unless a ServerException supplies its own code, such as "2101".
	 */
	String resultCode = "-1";
	String exchangeResult = null;
	ExchangeTask(ExchangeConfirmCallback outer, CouponItem item, View view, int position){
		this.outer=outer;
		this.item=item;
		this.view=view;
		this.position=position;
	}
	@Override
	public final void run() {
		String message = null;
		try {
			exchangeResult = SfReaderDataProcess.getInstance(outer.outer.activity).fetchData(item.id);
		} catch (NetworkException e) {
			message = e.getMessage();
		} catch (ServerException e) {
			message = e.getMessage();
			resultCode = e.getResultCode();
		} catch (Exception e) {
			// Other exceptions are only logged, and message stays null, so the user sees the
			// generic network error toast.
			Logger2.logErrorWithTag(PointsToReadticketActivity.TAG, e.getMessage());
		}
		
		ExchangeResultRunnable r = new ExchangeResultRunnable(this,item,view,position,message);
		
		outer.outer.activity.mHandler.post(r);
	}
	
}
