package com.quavivex.android.sfreader.util;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.sfreader.application.MessageService;

/**
 * 自动登录成功后的后续工作
 */
public final class PostLoginTasks {

	private PostLoginTasks() {
	}

	/**
	 * Brings the share accounts (Sina, QQ, Renren) bound on the server to this device and starts
	 * the message service for the logged-in user. Runs on a worker thread.
	 */
	public static void execute() {
		ShareTokenManager.getInstance().syncTokensFromServer();
		MessageService.startMessageService(BaseApplication.getInstance());
	}
}
