/*
 * Turns message IDs broadcast by the account library into AccountResult reports for the owning
 * SurfingAccount; one ID triggers a new authorization request instead.
 */
package com.quavivex.android.sfreader.util;

import android.content.Intent;

import cn.com.chinatelecom.account.lib.apk.MsgBroadcastReciver;

final class AccountMessageReceiver extends MsgBroadcastReciver {
	final SurfingAccount account;

	AccountMessageReceiver(SurfingAccount account) {
		this.account = account;
	}

	/** 
	 * Receives the messages sent by the account library.
	 */
	@Override
	public final void switchMsg(int iMsgID, Intent intent) {
		switch (iMsgID)
		{
		case 16387:
			{
				SurfingAccount.dismissProgress(account);
				AccountResult result = new AccountResult();
				result.code = 16387;
				SurfingAccount.notifyResult(account, result);
			}
			break;
		// This branch neither dismisses progress nor notifies the listener, so any report has to
		// come from the new request.
		case 8195:
			{
				// ask for authorization again
				account.requestAuth();
			}
			break;
		default:
			{
				SurfingAccount.dismissProgress(account);
				AccountResult result = new AccountResult();
				result.code = iMsgID;
				SurfingAccount.notifyResult(account, result);
			}
			break;
		}
	}
}
