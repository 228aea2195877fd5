/*
 * Sets the nickname view model's bound bNickName text to the empty string each time this command
 * is invoked, whatever arguments it receives.
 */
package com.quavivex.android.sfreader.model.user;

import android.view.View;

import gueei.binding.Command;

final class PersonInfoNickNameClearCommand extends Command {
	final PersonInfoNickNameViewModel viewModel;
	PersonInfoNickNameClearCommand(PersonInfoNickNameViewModel viewModel) {
		this.viewModel = viewModel;
	}
	@Override
	public void Invoke(View arg0, Object... arg1) {
		viewModel.bNickName.set("");
	}
}
