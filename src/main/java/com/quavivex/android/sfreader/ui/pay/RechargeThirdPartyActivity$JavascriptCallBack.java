/*
 * Bridge object exposed to the payment web page under the name "android". rechargeResultToClient
 * logs the reported state, read points and price, then moves the handling to the UI thread through
 * a RechargeResultRunnable.
 */
package com.quavivex.android.sfreader.ui.pay;

import com.quavivex.android.sfreader.util.IProguardFilter;
import com.quavivex.android.util.Logger2;

/**
 * js注入回调接口 请求web端支付结果时调用
 */
public class RechargeThirdPartyActivity$JavascriptCallBack implements IProguardFilter {
	
	final RechargeThirdPartyActivity activity;
	
	public RechargeThirdPartyActivity$JavascriptCallBack(RechargeThirdPartyActivity activity) {
		this.activity = activity;
	}

	public void rechargeResultToClient(int state, int readPoint, int price) {
		Logger2.logDebugWithTag("RechargeThirdPartyActivity", "state: " + state + " readPoint: " + readPoint + " price: " + price);
		// Arguments are reordered to the runnable's order: state, price, read points.
		activity.runOnUiThread(new RechargeResultRunnable(this, state,price,readPoint));
	}
}
