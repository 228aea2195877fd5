/*
 * Click handler that opens PointManageActivity for logged-in users and sends everyone else to
 * UserLoginActivityLeYue, started for a result with request code 54321.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.specific.PointManageActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 
 * 积分管理
 */
final class LeyuePointManageCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;
	
	LeyuePointManageCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		UserPrefs prefs = UserPrefs.getInstance(model.getContext());
		if(prefs.isLoggedIn()){
			Context context = model.getContext();
			// The logged-in path uses a plain startActivity, so only the login path returns a
			// result to the calling activity.
			context.startActivity(new Intent(context, PointManageActivity.class));
		}else{
			Intent intent = new Intent(model.getContext(), UserLoginActivityLeYue.class);
			// The cast fails with ClassCastException unless the context is an Activity.
			Activity activity = (Activity) model.getContext();
			activity.startActivityForResult(intent, 54321);
		}
	}
};
