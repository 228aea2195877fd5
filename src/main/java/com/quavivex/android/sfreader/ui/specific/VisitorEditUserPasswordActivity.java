/*
 * Resets a password: the screen reads the user id, nickname, username and password from its
 * launching intent and hands them to a view model, which is started, given a user action and bound
 * to the edit-password layout. Results from launched screens are then turned into a success or
 * failure toast.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.user.VisitorEditUserPasswordViewModel;
import com.quavivex.android.sfreader.presenter.UserInfoPresenter;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.util.ToastUtils;

/**
 *重设密码界面
 */
public class VisitorEditUserPasswordActivity extends BaseActivity {
	
	public static final String EXTRA_USERPWD = "extra_userpwd";
	/**
	 * 用户昵称
	 */
	public static final String EXTRA_NICKNAME = "extra_nickname";
	/**
	 * 用户名
	 */
	public static final String EXTRA_USERNAME = "extra_username";
	
	public static final String EXTRA_USERID = "extra_userid";
	
	private VisitorEditUserPasswordViewModel mEditUserPasswordViewModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View newContentView(Bundle savedInstanceState) {
		setTitleContent(getString(R.string.reset_password));
		final Intent data = getIntent();
		// Any missing extra reaches the view model as null, since getStringExtra returns null for
		// absent keys.
		mEditUserPasswordViewModel = new VisitorEditUserPasswordViewModel(this, this,
					data.getStringExtra(EXTRA_USERID) ,data.getStringExtra(EXTRA_NICKNAME), data.getStringExtra(EXTRA_USERNAME), data.getStringExtra(EXTRA_USERPWD));
		mEditUserPasswordViewModel.onStart();
		mEditUserPasswordViewModel.setUserAction(new VisitorEditPasswordUserAction(this));
		View contentView = bindView(R.layout.setting_personal_edit_password, mEditUserPasswordViewModel);
		return contentView;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this exact code counts as success; any other value, including a cancelled result,
		// takes the failure branch.
		if( resultCode == 123456){
			ToastUtils.showShortToastRes(this_, R.string.login_page_update_password_success);
			// Passes the same code on so the caller sees the success too.
			setResult(123456);
			finish();
		}else {
			ToastUtils.showShortToastRes(this_, R.string.login_page_update_password_failed);
			// Failure clears the shared user-info-changed flag.
			UserInfoPresenter.setUserInfoChanged(false);
		}
	}
}
