/*
 * Process-wide entry point to the SurfingAccount login flow, backed by a private preferences file.
 * login and switchAccount install a LoginResultHandler with the caller's Runnables and start the
 * request. The loggingIn flag makes them refuse a second request until that handler clears it. The
 * token and user IDs are read from preferences, and getSurfingToken falls back to asking the
 * account and caching what it returns.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public final class SurfingAccountAgent {
	private static SurfingAccountAgent instance;
	private Context context;
	private SurfingAccount account;
	SharedPreferences prefs;

	private SurfingAccountAgent(Context context) {
		this.prefs = context.getSharedPreferences("SurfingAccountAgent", Context.MODE_PRIVATE);
		this.account = new SurfingAccount(context);
		this.context = context;
	}
	
	public static SurfingAccountAgent getInstance(Context context) {
		// The first context passed wins; later calls return the same instance whatever context
		// they pass.
		if (SurfingAccountAgent.instance == null) {
			SurfingAccountAgent.instance = new SurfingAccountAgent(context);
		}
		return SurfingAccountAgent.instance;
	}

	boolean loggingIn;
	
	public final void login(Runnable successRunnable, Runnable failedRunnable, Runnable cancelRunnable) {
		if (this.loggingIn == false) {
			// The listener is set before requestAuth, so a result reported during the request
			// reaches this handler.
			this.account.setListener(new LoginResultHandler(this, successRunnable, failedRunnable, cancelRunnable));
			this.account.requestAuth();
			this.loggingIn = true;
		} else {
			Log.e("SurfingAccountAgent.login", "已经在登陆...");
		}
	}
	
	public final boolean isLoggedIn() {
		return SurfingAccount.isAppInstalled(this.context);
	}

	public final boolean isSessionValid() {
		return SurfingAccount.isAppEnabled(this.context);
	}
	
	public final void switchAccount(Runnable successRunnable, Runnable failedRunnable, Runnable cancelRunnable) {
		if (this.loggingIn == false) {
			this.account.setListener(new LoginResultHandler(this, successRunnable, failedRunnable, cancelRunnable));
			new EAccountSwitchTask(this.account).execute();
			this.loggingIn = true;
		} else {
			Log.e("SurfingAccountAgent.login", "已经在登陆...");
		}
	}

	public final String getSurfingToken() {
		String rst = this.prefs.getString("surfing_token", null);
		if (TextUtils.isEmpty(rst)) {
			AccountResult result = this.account.getSurfingToken();
			// Only code 0 is cached; otherwise rst stays as read, null or empty, and is returned
			// unchanged.
			if (result.code == 0) {
				SharedPreferences.Editor editor;
				rst = result.surfingToken;
				editor = this.prefs.edit();
				editor.putString("surfing_token", rst);
				editor.commit();
				String pUserId = result.pUserId;
				editor = this.prefs.edit();
				editor.putString("pUserId", pUserId);
				editor.commit();
			}
		}
		return rst;
	}
	
	public final String getPUserId() {
		String rst = this.prefs.getString("pUserId", null);
		return rst;
	}

	public final String getUserId() {
		String rst = this.prefs.getString("userId", null);
		return rst;
	}
}
