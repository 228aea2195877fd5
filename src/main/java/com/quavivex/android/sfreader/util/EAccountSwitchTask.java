/*
 * Runs an eAccount account switch through the telecom Authorizer on a background thread, along the
 * same path as the login task. doInBackground fills an eAccountSwitchParam with the device number,
 * a fresh timestamp, an authenticator over both and the extension, and asks the library to show
 * its activity. An exception is logged, reported with code 65535 and returned as the marker that
 * onPostExecute skips. Success reports code 0 without user data, 8194 reports nothing, and other
 * codes are forwarded with their description.
 */
package com.quavivex.android.sfreader.util;

import android.os.AsyncTask;
import android.util.Log;

import cn.com.chinatelecom.account.exception.TelecomAccountException;
import cn.com.chinatelecom.account.lib.apk.eAccountSwitchParam;
import cn.com.chinatelecom.account.lib.apk.eAccountSwitchResult;
import cn.com.chinatelecom.account.lib.ct.Authorizer;
import cn.com.chinatelecom.account.service.Cryptogram;

final class EAccountSwitchTask extends AsyncTask<Object, Void, Object> {
	final SurfingAccount account;

	EAccountSwitchTask(SurfingAccount account) {
		this.account = account;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		eAccountSwitchResult result = null; 
		try {
			Authorizer authorizer = new Authorizer(this.account.context);
			eAccountSwitchParam param = new eAccountSwitchParam();
			SurfingAccount.showProgress(this.account);
			param.appDeviceNo = this.account.appDeviceNo;
			param.appTimeStamp = SurfingAccount.getTimestamp();
			param.appAuthenticator = Cryptogram.getAuthenicator(param.appDeviceNo
					+ param.appTimeStamp, this.account.appAuthenticator);
			param.extension = this.account.extension;
			param.showActivity = true;
			result = authorizer.eAccountSwitch(param);
		} catch (Exception e) {
			Log.e(SurfingAccount.logTag, "eAccountSwitch,异常:" + e);			
			SurfingAccount.dismissProgress(this.account);
			AccountResult r = new AccountResult();
			r.code = 65535;
			SurfingAccount.notifyResult(this.account, r);
			return e;
		}
		return result;
	}
	
	/**
	 * 用户切换
	 */
	@Override
	protected final void onPostExecute(Object rst) {
		if ( rst instanceof Exception ) {
			// the failure was already reported in doInBackground
		} else {
			eAccountSwitchResult result = (eAccountSwitchResult) rst;
			// null here means eAccountSwitch itself returned null, since a thrown exception is
			// returned as an Exception; it is reported as 65535.
			if ( result == null ) {
				SurfingAccount.dismissProgress(this.account);
				AccountResult r = new AccountResult();
				r.code = 65535;
				SurfingAccount.notifyResult(this.account, r);
			} else {
				switch (result.result) {
				case 0:
					SurfingAccount.dismissProgress(this.account);
					AccountResult r = new AccountResult();
					// A successful switch puts no token or user IDs in the result, so
					// LoginResultHandler stores null for all three.
					r.code = 0;
					SurfingAccount.notifyResult(this.account, r);
					break;
	
				case 8194:
					// no result is reported for this code
					break;
	
				default:
					// 登陆失败
					SurfingAccount.dismissProgress(this.account);
					AccountResult r2 = new AccountResult();
					r2.code = result.result;
					r2.errorDescription = result.errorDescription;
					SurfingAccount.notifyResult(this.account, r2);
					break;
				}
			}
		}
	}
}
