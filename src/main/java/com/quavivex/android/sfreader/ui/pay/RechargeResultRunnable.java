/*
 * Applies a third-party recharge result on the UI thread. State 0 updates the session's recharge
 * account, value and pay way and broadcasts RECHARGE_SUCCEED. Every state then reloads the page
 * and shows the result dialog with the read points.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.content.Intent;

import com.quavivex.android.sfreader.cache.SessionManager;
import com.quavivex.android.sfreader.cache.UserInfoCache;

final class RechargeResultRunnable implements Runnable {
	final RechargeThirdPartyActivity$JavascriptCallBack callback;
	private final int state;
	private final int price;
	private final int readPoint;
	
	RechargeResultRunnable(RechargeThirdPartyActivity$JavascriptCallBack callback, int state, int price, int readPoint) {
		this.callback=callback;
		this.state = state;
		this.price = price;
		this.readPoint = readPoint;
	}
	@Override
	public void run() {
		//0表示成功
		if(state == 0){
			UserInfoCache.getInstance();
			UserInfoCache.invalidateIfExpired();
			SessionManager.getInstance().setRechargeAccount(SessionManager.getInstance().getUserName());
			// The price is stored as a decimal string, so 10 becomes "10".
			SessionManager.getInstance().setRechargeValue(price+"");
			SessionManager.getInstance().setPayWay("tag_pay_way_zhi_fu_bao");
			
			callback.activity.sendBroadcast(new Intent("com.quavivex.android.action.RECHARGE_SUCCEED"));
		}
		callback.activity.loadUrl();
		callback.activity.showResultDialog(state == 0,readPoint);
	}
}
