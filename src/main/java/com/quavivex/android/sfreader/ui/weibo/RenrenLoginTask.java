/*
 * When started, binds a third-party account through ThirdPartyAgent with the given uid, access
 * token, name and refresh token. It then posts one of two runnables to the login screen's UI
 * thread: ShowDialogRunnable when the bind succeeds and HideDialogRunnable when it fails.
 */
package com.quavivex.android.sfreader.ui.weibo;

import com.quavivex.android.core.PooledTask;
import com.quavivex.android.sfreader.presenter.ThirdPartyAgent;

final class RenrenLoginTask extends PooledTask {

	RenrenLoginTask(RenrenLoginActivity loginActivity, String uid, String token, String name, String refresh, DialogCallback dialogCallback) {
		super();
		activity = loginActivity;
		userId = uid;
		accessToken = token;
		screenName = name;
		refreshToken = refresh;
		callback = dialogCallback;
	}

	private final String accessToken;
	final RenrenLoginActivity activity;
	private final DialogCallback callback;
	private final String refreshToken;
	private final String screenName;
	private final String userId;

	@Override
	public final void onStart() {
		if (ThirdPartyAgent.getInstance().bindAccountWithType(userId, accessToken, screenName, refreshToken)) {
			activity.runOnUiThread(new ShowDialogRunnable(this, callback));
		} else {
			activity.runOnUiThread(new HideDialogRunnable(this, callback));
		}
	}

}
