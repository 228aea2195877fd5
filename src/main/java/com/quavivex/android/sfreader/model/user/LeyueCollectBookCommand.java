/*
 * Click handler that opens CollectBookActivity when the stored user prefs report a logged-in user,
 * and otherwise sends the user to UserLoginActivityLeYue for a result.
 */
package com.quavivex.android.sfreader.model.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.ui.login_leyue.UserLoginActivityLeYue;
import com.quavivex.android.sfreader.ui.specific.CollectBookActivity;
import com.quavivex.android.sfreader.util.UserPrefs;

/**
 * 
 * 收藏书籍
 */
final class LeyueCollectBookCommand extends OnClickCommand {
	
	final UserInfoViewModelLeyue model;
	
	LeyueCollectBookCommand(UserInfoViewModelLeyue model) {
		this.model = model;
	}
	
	@Override
	public void onClick(View v) {
		UserPrefs prefs = UserPrefs.getInstance(model.getContext());
		// The login state is read fresh from UserPrefs on every click, so a login that finishes in
		// between takes effect on the next tap.
		if(prefs.isLoggedIn()){
			Context context = model.getContext();
			context.startActivity(new Intent(context, CollectBookActivity.class));
		}else{
			Intent intent = new Intent(model.getContext(), UserLoginActivityLeYue.class);
			Activity activity = (Activity) model.getContext();
			activity.startActivityForResult(intent, 54321);
		}
	}
};
