/*
 * Click handler that launches PersonInfoNickNameActivity for a result with request code 12345;
 * this_ supplies both the intent's context and the activity that receives the result.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.person.PersonInfoNickNameActivity;

/**
 * 
 * 昵称点击事件事件处理
 */
final class PersonInfoNickNameCommand extends OnClickCommand {

	final PersonInfoViewModel model;

	PersonInfoNickNameCommand(PersonInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(model.this_, PersonInfoNickNameActivity.class);
		model.this_.startActivityForResult(intent, 12345);
	}
};
