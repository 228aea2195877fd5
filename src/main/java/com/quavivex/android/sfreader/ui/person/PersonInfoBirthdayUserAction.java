/*
 * When the birthday view model reports a user-info change, this sets result code 65321 on the
 * birthday activity and then finishes it, so the caller receives that code.
 */
package com.quavivex.android.sfreader.ui.person;

import com.quavivex.android.sfreader.model.user.PersonInfoBirthdayViewModel;

/*default*/final class PersonInfoBirthdayUserAction  implements PersonInfoBirthdayViewModel.UserAction{
	final PersonInfoBirthdayActivity activity;
	/*default*/PersonInfoBirthdayUserAction(PersonInfoBirthdayActivity activity){
		this.activity=activity;
	}

	@Override
	public final void modifyUserInfo() {
		activity.setResult(65321);
		activity.finish();
	}
	
}
