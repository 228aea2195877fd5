/*
 * Sends a visitor's user name, current password and new password through
 * ApiProcess4Leyue.updateUserInfo and posts the outcome to the UI thread as a SaveResultNotifier.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;

import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

final class SaveUserInfoTask implements Runnable {
		final VisitorEditUserPasswordViewModel model;
		
		private final String userId;
		
		private final String userName;
		
		private final String nickName;
		
		private final String password;
		
		private final String newPassword;
		
		private final PersonInfoNickNameViewModel.ISaveUserInfoHandler handler;

		SaveUserInfoTask(VisitorEditUserPasswordViewModel model2, String userId, String userName, String nickName, String password, 
				String newPassword, PersonInfoNickNameViewModel.ISaveUserInfoHandler handler) {
		    super();
			this.model = model2;
			this.userId = userId;
			this.userName = userName;
			this.nickName = nickName;
			this.password = password;
			this.newPassword = newPassword;
		    this.handler = handler;
		}

		@Override
		public void run() {
			// Left false if NewsException is thrown, so the handler then receives a failure.
			boolean success = false;
			try {
				model.getContext();
				// The user name fills one of two slots depending on whether it contains @:
				// reader01 goes in the fourth argument with the fifth null, while x@y goes in the
				// fifth with the fourth null. userName must not be null.
				success = ApiProcess4Leyue.getInstance().updateUserInfo(userId , null, password, userName.contains("@") ? null : userName, userName.contains("@") ? userName : null, null, null, newPassword);
			} catch (NewsException e) {
				e.printStackTrace();
			}
			// Posts only when there is a handler; the context is cast to Activity to reach
			// runOnUiThread.
			if (handler != null) {
				((Activity)model.getContext()).runOnUiThread(new SaveResultNotifier(this, success, handler));
			}
		}
	}
