/*
 * Click handler for the personal-info entry: if UserPrefs says the user is logged in, it opens
 * PersonInfoActivity for result 12345; otherwise it opens UserLoginActivityLeYue for result 54321.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.person.PersonInfoActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 *个人信息 
 */
final class LeyuePersonInfoCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;
	
	LeyuePersonInfoCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		// Login state is checked on each click instead of being cached, so logging in or out
		// elsewhere changes which screen the next click opens.
		UserPrefs prefs = UserPrefs.getInstance(model.getContext());
		if(prefs.isLoggedIn()){
			Activity activity = (Activity) model.getContext();
			Intent intent = new Intent(model.getContext(), PersonInfoActivity.class);
			activity.startActivityForResult(intent, 12345);
		}else{
			Intent intent = new Intent(model.getContext(), UserLoginActivityLeYue.class);
			Activity activity = (Activity) model.getContext();
			activity.startActivityForResult(intent, 54321);
		}
	}
};
