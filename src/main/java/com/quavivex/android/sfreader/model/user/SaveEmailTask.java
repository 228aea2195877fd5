/*
 * Sends an email update and posts the result back to the UI thread. run() calls updateUserInfo
 * with the user id first, the value third and the password fifth, leaving every other argument
 * null. A NewsException is printed and counts as failure, while any other exception escapes run().
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;

import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.news.NewsException;

final class SaveEmailTask implements Runnable {
	final PersonInfoEmailViewModel viewModel;
	private final String userId;
	private final String nickName;
	private final String account;
	private final String value;
	private final String password;
	private final PersonInfoEmailViewModel$ISaveUserInfoHandler saveHandler;
	SaveEmailTask(PersonInfoEmailViewModel viewModel, String userId, String nickName,
			String account, String value, String password,
			PersonInfoEmailViewModel$ISaveUserInfoHandler saveHandler) {
		this.viewModel = viewModel;
		this.userId = userId;
		this.nickName = nickName;
		this.account = account;
		this.value = value;
		this.password = password;
		this.saveHandler = saveHandler;
	}
	@Override
	public void run() {
		boolean isSuccess = false;
		try {
			viewModel.getContext();
			isSuccess = ApiProcess4Leyue.getInstance().updateUserInfo(userId, null, value, null, password, null, null, null);
		} catch (NewsException e) {
			e.printStackTrace();
		}
		// The posted result needs the view model's context to be an Activity; with no handler
		// nothing is posted, so the loading view is not hidden from here.
		if (saveHandler != null) {
			((Activity)viewModel.getContext()).runOnUiThread(new SaveEmailResultTask(this, isSuccess, saveHandler));
		}
	}
}
