/*
 * When the sex view model reports a user-info change, this sets result code 65321 on the sex
 * activity before finishing it, so the caller gets that code.
 */
package com.quavivex.android.sfreader.ui.person;

import com.quavivex.android.sfreader.model.user.PersonInfoSexViewModel;

/*default*/final class PersonInfoSexUserAction  implements PersonInfoSexViewModel.UserAction{
	final PersonInfoSexActivity activity;
	/*default*/PersonInfoSexUserAction(PersonInfoSexActivity activity){
		this.activity=activity;
	}

	@Override
	public final void modifyUserInfo() {
		activity.setResult(65321);
		activity.finish();
	}
	
}
