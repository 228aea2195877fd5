/*
 * When the nickname view model reports a user-info change, this gives the nickname activity result
 * code 65321 and then finishes it, so the caller sees the change.
 */
package com.quavivex.android.sfreader.ui.person;

import com.quavivex.android.sfreader.model.user.PersonInfoNickNameViewModel;

/*default*/final class PersonInfoNickNameUserAction  implements PersonInfoNickNameViewModel.UserAction{
	final PersonInfoNickNameActivity activity;
	/*default*/PersonInfoNickNameUserAction(PersonInfoNickNameActivity activity){
		this.activity=activity;
	}

	@Override
	public final void modifyUserInfo() {
		activity.setResult(65321);
		activity.finish();
	}
	
}
