/*
 * Pooled task, started by AppBroadcastReceiver when the user is found logged out, that syncs
 * shared tokens from the server. Any exception from the sync is swallowed, so the task ends
 * quietly on failure.
 */
package com.quavivex.android.sfreader.application;

import com.quavivex.android.core.PooledTask;
import com.quavivex.android.sfreader.util.ShareTokenManager;

/**
 * @ClassName: LogoutTask
 */
final class LogoutTask extends PooledTask {

	final AppBroadcastReceiver receiver;
	
	LogoutTask(AppBroadcastReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public final void onStart() {
		try {
			ShareTokenManager.getInstance().syncTokensFromServer();
		} catch (Exception e) {
		}
	}

}
