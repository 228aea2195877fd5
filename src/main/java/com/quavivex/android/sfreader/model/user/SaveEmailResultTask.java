/*
 * Delivers an email save result after SaveEmailTask posts it to the UI thread: the loading view is
 * hidden first, then the handler's success or failure callback runs, chosen by the stored flag.
 */
package com.quavivex.android.sfreader.model.user;


final class SaveEmailResultTask implements Runnable {
	final SaveEmailTask task;
	private final boolean success;
	private final PersonInfoEmailViewModel$ISaveUserInfoHandler handler;
	SaveEmailResultTask(SaveEmailTask task, boolean success,
			PersonInfoEmailViewModel$ISaveUserInfoHandler handler) {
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
