/*
 * Runs an eAccount login through the telecom Authorizer off the main thread and reports the
 * outcome as an AccountResult. doInBackground shows progress, then builds an AuthParam from the
 * account's device number, a fresh timestamp and an authenticator derived from both. If anything
 * throws, it reports code 65535 on the spot and returns the exception so onPostExecute can skip
 * it. onPostExecute then maps the library's AuthResult: null becomes 65535, 0 carries the user IDs
 * and token, 8194 reports nothing, and every other code is forwarded with its description.
 */
package com.quavivex.android.sfreader.util;

import android.os.AsyncTask;

import cn.com.chinatelecom.account.exception.TelecomAccountException;
import cn.com.chinatelecom.account.lib.apk.AuthParam;
import cn.com.chinatelecom.account.lib.apk.AuthResult;
import cn.com.chinatelecom.account.lib.ct.Authorizer;
import cn.com.chinatelecom.account.service.Cryptogram;

final class EAccountLoginTask extends AsyncTask<Object, Void, Object>  {
	final SurfingAccount account;

	EAccountLoginTask(SurfingAccount account) {
		this.account = account;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		AuthResult result = null; 
		try {
			SurfingAccount.showProgress(this.account);
			Authorizer authorizer = new Authorizer(this.account.context);
			AuthParam param = new AuthParam();
			param.appDeviceNo = this.account.appDeviceNo;
			// The authenticator below is computed over the device number followed by this
			// timestamp, so both must be set before it.
			param.appTimeStamp = SurfingAccount.getTimestamp();
			param.appAuthenticator = Cryptogram.getEAccountAuthenticator(
					param.appDeviceNo + param.appTimeStamp, 
					this.account.appAuthenticator);
			param.extension = this.account.extension;
			param.WebLoginSupport = true;
			result = authorizer.eAccountLogin(param);
		} catch (Exception e) {
			e.printStackTrace();
			SurfingAccount.dismissProgress(this.account);
			AccountResult r = new AccountResult();
			r.code = 65535;
			SurfingAccount.notifyResult(this.account, r);
			// Returning the exception rather than null tells onPostExecute the failure is already
			// reported; a null would trigger a second 65535 report.
			return e;
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Object rst) {		
		if (rst instanceof Exception) {
			// the failure was already reported in doInBackground
		} else {
			AuthResult result = (AuthResult) rst;
			if (result == null) {
				SurfingAccount.dismissProgress(this.account);
				AccountResult r = new AccountResult();
				r.code = 65535;
				SurfingAccount.notifyResult(this.account, r);
			} else {
				switch ( result.result )
				{
				case 0:
					// 登录成功, 通知用户登陆成功消息.
					{
						SurfingAccount.dismissProgress(this.account);
						AccountResult r = new AccountResult();
						r.code = 0;
						r.userId = result.accountInfo.userID;
						r.pUserId = result.accountInfo.pUserID;
						r.surfingToken = result.surfingToken;
						SurfingAccount.notifyResult(this.account, r);
					}
					break;
				case 8194:
					// no result is reported for this code
					break;
				case 16387:
					{
						SurfingAccount.dismissProgress(this.account);
						AccountResult r = new AccountResult();
						r.code = result.result;
						r.errorDescription = result.errorDescription;
						SurfingAccount.notifyResult(this.account, r);
					}
					break;
				default:
					// 登陆失败
					{
						SurfingAccount.dismissProgress(this.account);
						AccountResult r = new AccountResult();
						r.code = result.result;
						r.errorDescription = result.errorDescription;
						SurfingAccount.notifyResult(this.account, r);
					}
					break;
				}
			}
		}
	}
}
