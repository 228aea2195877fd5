/*
 * Click handler that opens PersonInfoPhoneNumActivity for a result; the view model's this_ field
 * builds the intent and receives the result under request code 12345.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.person.PersonInfoPhoneNumActivity;

/**
 * 
 * 手机号点击跳转事件
 */
final class PersonInfoPhoneNumCommand extends OnClickCommand {
	
	final PersonInfoViewModel model;

	PersonInfoPhoneNumCommand(PersonInfoViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(model.this_, PersonInfoPhoneNumActivity.class);
		model.this_.startActivityForResult(intent, 12345);
	}
}
