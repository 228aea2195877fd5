/*
 * Logout click handler that ends the session, opens UserLoginActivityLeYue, then finishes the
 * current screen through the view model.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.model.BaseLoadNetDataViewModel;
import com.quavivex.android.sfreader.presenter.UserSession;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;

/**
 * 
 * 注销命令
 */
final class UserInfoLogoutCommand extends OnClickCommand{

	final BaseLoadNetDataViewModel model;

	UserInfoLogoutCommand(BaseLoadNetDataViewModel model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		// Logout is called before the login screen starts, and finish only after it is launched,
		// so the current screen closes after the new one is requested.
		UserSession.getInstance(model.getContext()).logout();
		Context context = model.getContext();
		context.startActivity(new Intent(context, UserLoginActivityLeYue.class));
		model.finish();
	}
};
