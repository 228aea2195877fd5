/*
 * Delivers a visitor save result on the UI thread: the loading view is hidden first, then the
 * handler's success or failure method runs according to the flag.
 */
package com.quavivex.android.sfreader.model.user;

final class SaveResultNotifier implements Runnable {
			final SaveUserInfoTask task;
			
			private final boolean success;
			
			private final PersonInfoNickNameViewModel.ISaveUserInfoHandler handler;

			SaveResultNotifier(SaveUserInfoTask task2, boolean success, PersonInfoNickNameViewModel.ISaveUserInfoHandler handler) {
			    super();
				this.task = task2;
				this.success = success;
			    this.handler = handler;
			}

			@Override
			public void run() {
				task.model.hideLoadView();
				if (success) {
					handler.saveUserInfoSuccess();
				} else {
					handler.saveUserInfoFail();
				}
			}
		}
