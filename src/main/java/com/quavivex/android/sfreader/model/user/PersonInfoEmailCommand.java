/*
 * Click handler that starts PersonInfoEmailActivity for a result from the activity held in the
 * model's this_ field, so the edit result returns there with code 12345.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.person.PersonInfoEmailActivity;

/**
 * 
 * 邮箱点击跳转事件
 */
final class PersonInfoEmailCommand extends OnClickCommand {
	
	final PersonInfoViewModel model;

	PersonInfoEmailCommand(PersonInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(model.this_, PersonInfoEmailActivity.class);
		model.this_.startActivityForResult(intent, 12345);
	}
}
