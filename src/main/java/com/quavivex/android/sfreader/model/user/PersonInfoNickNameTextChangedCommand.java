/*
 * Keeps the clear button's visibility in step with the nickname text: visible only when the text
 * is non-empty after trimming, so null, "" or "   " hide it; the untrimmed check runs first so
 * trim() never sees null.
 */
package com.quavivex.android.sfreader.model.user;

import android.text.TextUtils;
import android.view.View;

import gueei.binding.Command;

final class PersonInfoNickNameTextChangedCommand extends Command {
	final PersonInfoNickNameViewModel viewModel;
	PersonInfoNickNameTextChangedCommand(PersonInfoNickNameViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void Invoke(View arg0, Object... arg1) {
		if (!TextUtils.isEmpty(viewModel.bNickName.get()) 
				&& !TextUtils.isEmpty(viewModel.bNickName.get().trim())) {
			viewModel.bClearBtnVisible.set(true);
		} else {
			viewModel.bClearBtnVisible.set(false);
		}
	}
}
