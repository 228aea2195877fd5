/*
 * When the email view model reports a user-info change, this sets result code 65321 on the email
 * activity and then finishes it. The result is set first because it must be in place before the
 * activity closes.
 */
package com.quavivex.android.sfreader.ui.person;

import com.quavivex.android.sfreader.model.user.PersonInfoEmailViewModel;

/*default*/final class PersonInfoEmailUserAction implements com.quavivex.android.sfreader.model.user.PersonInfoEmailViewModel$UserAction {
	final PersonInfoEmailActivity activity;
	
	/*default*/PersonInfoEmailUserAction(PersonInfoEmailActivity activity){
		this.activity=activity;
	}

	@Override
	public final void modifyUserInfo() {
		activity.setResult(65321);
		activity.finish();
	}
	
}
