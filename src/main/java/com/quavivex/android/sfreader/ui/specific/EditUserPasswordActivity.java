/*
 * Builds the password-change screen from launch extras. The user id, user name and password extras
 * go into an EditUserPasswordViewModel, which is started and given a PasswordModifyAction before
 * its layout is bound.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.EditUserPasswordViewModel;
import com.quavivex.android.sfreader.ui.common.BaseActivity;

/**
 * 修改密码. A changed password closes the screen with result 65321. The user is the one in the
 * intent extras, or the logged-in one.
 */
public class EditUserPasswordActivity extends BaseActivity {

	/**
	 * The three extras are read with getStringExtra, so an extra a caller leaves out reaches the
	 * view model as null.
	 */
	public static final String EXTRA_USERID = "extra_userid";
	public static final String EXTRA_USERNAME = "extra_username";
	public static final String EXTRA_USERPWD = "extra_userpwd";

	private EditUserPasswordViewModel mEditUserPasswordViewModel;

	@Override
	protected String getContentTitle() {
		return getString(R.string.edit_psw_title);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		Intent data = getIntent();
		mEditUserPasswordViewModel = new EditUserPasswordViewModel(this, this, data.getStringExtra(EXTRA_USERID),
				data.getStringExtra(EXTRA_USERNAME), data.getStringExtra(EXTRA_USERPWD));
		// The model is started before the action is set and before the layout is bound to it.
		mEditUserPasswordViewModel.onStart();
		mEditUserPasswordViewModel.setUserAction(new PasswordModifyAction(this));
		return bindView(R.layout.edit_user_psw_layout, mEditUserPasswordViewModel);
	}
}
