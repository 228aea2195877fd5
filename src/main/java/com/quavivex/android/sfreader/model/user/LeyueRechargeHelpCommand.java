/*
 * Click handler that passes navigation to Navigator.startMyOrder for a logged-in user, and
 * otherwise opens UserLoginActivityLeYue for a result with request code 54321.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.specific.Navigator;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 
 * 点击充值帮助
 */
final class LeyueRechargeHelpCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;

	LeyueRechargeHelpCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		UserPrefs prefs = UserPrefs.getInstance(model.getContext());
		if(prefs.isLoggedIn()){
			// The logged-in path delegates wholly to Navigator.startMyOrder with the model's
			// context; no result is requested.
			Navigator.startMyOrder(model.getContext());
		}else{
			Intent intent = new Intent(model.getContext(), UserLoginActivityLeYue.class);
			Activity activity = (Activity) model.getContext();
			activity.startActivityForResult(intent, 54321);
		}
	}
};
