/*
 * Delivers a nickname save result after SaveNickNameTask posts it to the UI thread: the loading
 * view is hidden first, then exactly one of the handler's success or failure callbacks runs,
 * chosen by the stored flag.
 */
package com.quavivex.android.sfreader.model.user;

import com.quavivex.android.sfreader.model.user.PersonInfoNickNameViewModel.ISaveUserInfoHandler;

final class SaveNickNameResultTask implements Runnable {
	final SaveNickNameTask task;
	private final boolean success;
	private final ISaveUserInfoHandler handler;
	SaveNickNameResultTask(SaveNickNameTask task, boolean success,
			ISaveUserInfoHandler handler) {
		this.task = task;
		this.success = success;
		this.handler = handler;
	}
	@Override
	public void run() {
		task.viewModel.hideLoadView();
		if (success) {
			handler.saveUserInfoSuccess();				
		}else {
			handler.saveUserInfoFail();				
		}
	}
}
