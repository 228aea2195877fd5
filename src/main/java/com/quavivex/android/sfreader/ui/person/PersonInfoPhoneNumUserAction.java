/*
 * When the phone-number view model signals a user-info change, this sets result code 65321 on the
 * phone-number activity and then finishes it for the caller.
 */
package com.quavivex.android.sfreader.ui.person;

import com.quavivex.android.sfreader.model.user.PersonInfoPhoneNumViewModel;

/*default*/final class PersonInfoPhoneNumUserAction  implements PersonInfoPhoneNumViewModel.UserAction{
	final PersonInfoPhoneNumActivity activity;
	/*default*/PersonInfoPhoneNumUserAction(PersonInfoPhoneNumActivity activity){
		this.activity=activity;
	}

	@Override
	public final void modifyUserInfo() {
		activity.setResult(65321);
		activity.finish();
	}
	
}
