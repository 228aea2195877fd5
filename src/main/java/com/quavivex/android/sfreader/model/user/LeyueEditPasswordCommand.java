/*
 * Click handler for the password-edit entry: a logged-in user gets
 * VisitorEditUserPasswordActivity, anyone else gets UserLoginActivityLeYue, and both are started
 * for a result from the model's activity.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.specific.VisitorEditUserPasswordActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 
 * 修改密码事件处理,包含登录判断
 */
final class LeyueEditPasswordCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;

	LeyueEditPasswordCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		UserPrefs prefs = UserPrefs.getInstance(model.getContext());
		if(prefs.isLoggedIn()){
			// Both branches cast the context to Activity, because startActivityForResult exists
			// only on Activity; results come back to that activity with code 12345 here or 54321
			// for login.
			Activity activity = (Activity) model.getContext();
			Intent intent = new Intent(model.getContext(), VisitorEditUserPasswordActivity.class);
			activity.startActivityForResult(intent, 12345);
		}else{
			Intent intent = new Intent(model.getContext(), UserLoginActivityLeYue.class);
			Activity activity = (Activity) model.getContext();
			activity.startActivityForResult(intent, 54321);
		}
	}
};
