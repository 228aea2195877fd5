/*
 * Static entry points for account work. updateAccount, bindPhone and bindThirdParty each start a
 * worker thread that later posts its result through postToUi. loadAccountInfo, fetchRecord and
 * requestBinding instead hand a runnable to the callback's own runOnUi or post method.
 */
package com.quavivex.android.sfreader.presenter;

import com.quavivex.android.sfreader.model2.UserProfile;

public final class AccountPresenter extends BasePresenter {
	public static void loadAccountInfo(TaskCallback<UserProfile> callback) {
		callback.runOnUi(new LoadAccountRunnable(callback));
	}

	public static void updateAccount(UserProfile account, ResultListener<UserProfile> listener) {
		listener.isValid();
		new BindAccountThread(account, listener).start();
	}

	public static void bindPhone(String phone,
			String code, ResultListener<UserProfile> listener) {
		listener.isValid();
		new BindPhoneThread(phone, code, listener).start();
	}

	public static void bindThirdParty(UserProfile account,
			String authType, String token, String description,
			ResultListener<UserProfile> listener) {
		listener.isValid();
		// BindThirdPartyThread names its first three parameters bindType, value and token, so
		// token is sent as the value and description as the token.
		new BindThirdPartyThread(authType, token, description, account, listener).start();
	}

	public static void fetchRecord(String query, BooleanCallback callback) {
		callback.post(new AccountCheckRunnable(query, callback));
	}

	public static void requestBinding(String authType, String token,
			String description, LoginCallback listener) {
		listener.post(new LoginRunnable(authType, token, description, listener));
	}
}
